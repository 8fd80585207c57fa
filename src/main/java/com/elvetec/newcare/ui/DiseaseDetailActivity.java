/*
 * Shows the details of one disease fetched from a server, with a back control that closes the
 * screen. onCreate binds the views and reads the disease id from the launching intent, then fires
 * two asynchronous POSTs with the same JSON envelope under "content". One fetches the record, and
 * its callback fills the title and a ten-row list shown through DiseaseDetailAdapter; the other
 * raises the disease's read count. In both replies a ResultMessage of "1000" means success, and
 * any other code is handed to ResultDealWith. Two public static flags are reset when the screen is
 * destroyed.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DiseaseDetailAdapter;
import com.elvetec.newcare.bean.DiseaseGetDetail.DiseaseGetDetail;
import com.elvetec.newcare.bean.DiseaseGetDetail.DiseaseGetDetailBean;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病详情
 */
public class DiseaseDetailActivity extends Activity implements View.OnClickListener {
    private TextView disease_detail_back;
    private TextView disease_title;
    private ListView disease_detail_list;
    private Gson gson = new Gson();
    private List<DiseaseGetDetailBean> detail_list;//信息内容集合
    private DiseaseDetailAdapter adapter;//适配器
    /**
     * Static, so shared by every instance of this screen and visible to other classes; onDestroy
     * resets it to 0.
     */
    public static int flag = 0;
    /**
     * Also static; onDestroy restores it to -1.
     */
    public static int detail_flag = -1;
    /**
     * Id received through the intent and sent in both requests, unlike DiseaseID below, which is
     * copied from the server reply.
     */
    private String DiseaseId;//传入的疾病id
    private String DiseaseID;//疾病id
    private String DiseaseName;//疾病名
    private String DiseaseSummary;//疾病概述
    private String DiseaseReason;//疾病原因
    private String ClinicalManifestation;//临床表现
    private String Infectious;//是否传染
    private String DiseaseComplication;//疾病并发症
    private String Check;//确认疾病检查
    private String DiseaseDiagnosis;//疾病鉴别
    private String DiseaseTherapy;//疾病治疗
    private String DiseaseDefence;//疾病防护
    private String DepartmentName;//所属科室
    private String BodyName;//常见医疗部位
    private String CrowdName;//人群

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_detail);
        // Must run first: it creates detail_list and binds disease_title and the ListView that the
        // detail callback writes to.
        initView();
        initClick();
        // Must precede both requests, because they copy DiseaseId into their payload at the moment
        // they are built.
        getIntentMessage();
        getDiseaseDetail();//请求数据
        addReadNum();//疾病阅读量加一
    }

    //疾病阅读量加一
    private void addReadNum() {
        String url = String.format("%s/api/DiseaseAddReadNum?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDetail getDetail = new DiseaseGetDetail();
        // The envelope matches getDiseaseDetail's except for the Sv value, which differs per
        // endpoint; user name and token come from SharedPreference.
        getDetail.setSc("YOUR_SC");
        getDetail.setSv("YOUR_SV_ADD_READ_NUM");
        getDetail.setUN(SharedPreference.readUn(this));
        getDetail.setAccessToken(SharedPreference.readToken(this));
        getDetail.setDiseaseID(DiseaseId);
        String re = gson.toJson(getDetail);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "1000" counts as success; any other ResultMessage is parsed as a number
                    // and passed to ResultDealWith, which receives this activity.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        Log.e("阅读量+1", "------------------");
                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), DiseaseDetailActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // A transport failure only shows an alert; the request is not retried.
                utils.alert("网络不可用，请检查网络环境", DiseaseDetailActivity.this);
            }
        });
    }

    //请求获取疾病详情信息
    private void getDiseaseDetail() {
        String url = String.format("%s/api/DiseaseGetDiseaseInfoByDiseaseID?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDetail getDetail = new DiseaseGetDetail();
        getDetail.setSc("YOUR_SC");
        getDetail.setSv("YOUR_SV_DISEASE_INFO");
        getDetail.setUN(SharedPreference.readUn(this));
        getDetail.setAccessToken(SharedPreference.readToken(this));
        // DiseaseId may be null here if the intent carried no "DiseaseID" extra; the value is
        // serialised by Gson as it stands.
        getDetail.setDiseaseID(DiseaseId);
        String re = gson.toJson(getDetail);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // ReturnValue arrives as a string containing JSON, so it is read as a
                        // string and parsed a second time.
                        JSONObject obj = new JSONObject(jsonObject.getString("ReturnValue"));
                        // getString throws JSONException when a key is absent, so one missing
                        // field skips the rest of the block: the title, the list rows and the
                        // adapter setup are all left untouched.
                        DiseaseID = obj.getString("DiseaseID");
                        DiseaseName = obj.getString("DiseaseName");
                        DiseaseSummary = obj.getString("DiseaseSummary");
                        DiseaseReason = obj.getString("DiseaseReason");
                        ClinicalManifestation = obj.getString("ClinicalManifestation");
                        Infectious = obj.getString("Infectious");
                        DiseaseComplication = obj.getString("DiseaseComplication");
                        Check = obj.getString("Check");
                        DiseaseDiagnosis = obj.getString("DiseaseDiagnosis");
                        DiseaseTherapy = obj.getString("DiseaseTherapy");
                        DiseaseDefence = obj.getString("DiseaseDefence");
                        DepartmentName = obj.getString("DepartmentName");
                        BodyName = obj.getString("BodyName");
                        CrowdName = obj.getString("CrowdName");
                        // The title is set only after all fourteen fields have been read
                        // successfully.
                        disease_title.setText(DiseaseName);
                        // Each row holds the server field name in Name and its text in Message, in
                        // the fixed order summary, department, reason, manifestation, infectious,
                        // check, complication, diagnosis, therapy, defence.
                        DiseaseGetDetailBean bean1 = new DiseaseGetDetailBean();
                        bean1.Name = "DiseaseSummary";
                        bean1.Message = DiseaseSummary;
                        detail_list.add(bean1);
                        DiseaseGetDetailBean bean2 = new DiseaseGetDetailBean();
                        bean2.Name = "DepartmentName";
                        bean2.Message = DepartmentName;
                        detail_list.add(bean2);
                        DiseaseGetDetailBean bean3 = new DiseaseGetDetailBean();
                        bean3.Name = "DiseaseReason";
                        bean3.Message = DiseaseReason;
                        detail_list.add(bean3);

                        DiseaseGetDetailBean bean4 = new DiseaseGetDetailBean();
                        bean4.Name = "ClinicalManifestation";
                        bean4.Message = ClinicalManifestation;
                        detail_list.add(bean4);

                        DiseaseGetDetailBean bean5 = new DiseaseGetDetailBean();
                        bean5.Name = "Infectious";
                        bean5.Message = Infectious;
                        detail_list.add(bean5);

                        DiseaseGetDetailBean bean6 = new DiseaseGetDetailBean();
                        bean6.Name = "Check";
                        bean6.Message = Check;
                        detail_list.add(bean6);

                        DiseaseGetDetailBean bean7 = new DiseaseGetDetailBean();
                        bean7.Name = "DiseaseComplication";
                        bean7.Message = DiseaseComplication;
                        detail_list.add(bean7);

                        DiseaseGetDetailBean bean8 = new DiseaseGetDetailBean();
                        bean8.Name = "DiseaseDiagnosis";
                        bean8.Message = DiseaseDiagnosis;
                        detail_list.add(bean8);
                        DiseaseGetDetailBean bean9 = new DiseaseGetDetailBean();
                        bean9.Name = "DiseaseTherapy";
                        bean9.Message = DiseaseTherapy;
                        detail_list.add(bean9);
                        DiseaseGetDetailBean bean10 = new DiseaseGetDetailBean();
                        bean10.Name = "DiseaseDefence";
                        bean10.Message = DiseaseDefence;
                        detail_list.add(bean10);
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), DiseaseDetailActivity.this);
                    }
                    // Reached on both branches, so an error code still attaches an adapter, backed
                    // by an empty list on a first load. The list is appended to and never cleared,
                    // which fits the single request made per onCreate.
                    adapter = new DiseaseDetailAdapter(detail_list, DiseaseDetailActivity.this);
                    disease_detail_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DiseaseDetailActivity.this);
            }
        });
    }

    /**
     * getStringExtra returns null when the extra is absent.
     */
    private void getIntentMessage() {
        DiseaseId = getIntent().getStringExtra("DiseaseID");
    }

    private void initClick() {
        disease_detail_back.setOnClickListener(this);
    }

    private void initView() {
        detail_list = new ArrayList<>();
        disease_detail_back = (TextView) findViewById(R.id.disease_detail_back);
        disease_title = (TextView) findViewById(R.id.disease_title);
        disease_detail_list = (ListView) findViewById(R.id.disease_detail_list);

        // "goto" picks the back label: 0 keeps the layout's text, 1 to 4 set fixed labels, 5 uses
        // the "backname" extra, and any other value behaves like 0. For example, goto=5 with
        // backname "Search" shows "Search".
        int gotos = getIntent().getIntExtra("goto", 0);
        switch (gotos) {
            case 0:
                break;
            case 1://全部人群
                disease_detail_back.setText("全部人群");

                break;
            case 2://全部部位
                disease_detail_back.setText("全部部位");

                break;
            case 3://全部科室
                disease_detail_back.setText("全部科室");

                break;
            case 4://疾病搜索
                disease_detail_back.setText("疾病搜索");

                break;
            case 5://返回按钮显示传入的名称
                // A null backname passes null to setText.
                String backName = getIntent().getStringExtra("backname");
                disease_detail_back.setText(backName);

                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back view registers this listener, so finishing the activity is the only
        // action.
        switch (view.getId()) {
            case R.id.disease_detail_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores both static flags to their initial values so that the next opening of the
        // screen starts from the same state.
        flag = 0;
        detail_flag = -1;
    }
}
