/*
 * Lets the user pick diet kinds for a health record and returns them joined as one string. On
 * create it posts to the endpoint that returns both eat kinds and eat tastes, keeps only the
 * kinds, shows them through DietTypeAdapter, and copies their names into remove_list and
 * finish_list. The selected names arrive in the static conList, together with conclusion_flag;
 * this class reads both but assigns neither. On save it subtracts selections to get the unselected
 * names, subtracts those from finish_list to keep the selected ones in server order, joins them
 * with "、", and returns them as "dietType", or "1" when there is nothing.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DietTypeAdapter;
import com.elvetec.newcare.bean.HealthGetEatKindsAndTastes;
import com.elvetec.newcare.bean.HealthGetEatKindsAndTastesResult;
import com.elvetec.newcare.bean.TreatmentConclusionBean;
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

/*
 * 健康状况记录饮食种类的选择
 */
public class DietTypeActivity extends Activity implements View.OnClickListener {

    private TextView treatment_conclusion_back;        // 返回按钮
    private TextView treatment_conclusion_save;        // 保存按钮
    private TextView title_choose;                    // 标题

    //数据源
    private List<TreatmentConclusionBean> list;    // listView的数据源

    private ListView treatment_conclusion_item;    // 饮食种类的listView

    private DietTypeAdapter dietTypeAdapter;    //饮食种类适配器

    public static String conclusion;                // 界面传回的网络端口所返回的饮食种类
    /**
     * -2 means no selection has been passed in, and save then returns the default "1".
     */
    public static int conclusion_flag = -2;            //判断是否有值传过来
    /**
     * Being static, conList is created once and shared across instances; it is read only on save.
     */
    public static List<String> conList = new ArrayList<String>();
    public static List<Integer> conIntList;
    private Gson gson = new Gson();

    /**
     * Starts as a copy of the item names; save removes the selected ones, leaving the unselected
     * names.
     */
    private List<String> remove_list;
    /**
     * " " is the sentinel for nothing joined yet, and save tests for it to choose the default.
     */
    private String conclusion_send = " ";

    /**
     * Static; on save it is reduced to only the selected names, kept in server order.
     */
    public static List<String> finish_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treatment_conclusion);
        initView();
        initMessage();
        initClick();
    }

    private void initMessage() {
        list = new ArrayList<TreatmentConclusionBean>();
        // These lists are rebuilt on every create, so no names carry over from an earlier
        // instance.
        conIntList = new ArrayList<Integer>();
        remove_list = new ArrayList<String>();
        finish_list = new ArrayList<String>();//分离

        // 从网络端口获取所有的饮食种类
        String url = String.format("%s/api/HealthDiaryGetEatKindsAndEatTastes?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        HealthGetEatKindsAndTastes healthGetEatKindsAndTastes = new HealthGetEatKindsAndTastes();
        healthGetEatKindsAndTastes.setSc("YOUR_SC_KEY");
        healthGetEatKindsAndTastes.setSv("YOUR_EAT_KINDS_SV_KEY");
        healthGetEatKindsAndTastes.setUN(SharedPreference.readUn(this));
        healthGetEatKindsAndTastes.setAccessToken(SharedPreference.readToken(this));
        String re = gson.toJson(healthGetEatKindsAndTastes);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "1000" fills the lists; any other code goes to ResultDealWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        HealthGetEatKindsAndTastesResult healthGetEatKindsAndTastesResult = gson.fromJson(jsonObject.getString("ReturnValue"), HealthGetEatKindsAndTastesResult.class);
                        // Only EatKinds is used here, and EatTastes is ignored.
                        for (int i = 0; i < healthGetEatKindsAndTastesResult.getEatKinds().size(); i++) {
                            String data = healthGetEatKindsAndTastesResult.getEatKinds().get(i);
                            TreatmentConclusionBean treatmentConclusionBean = new TreatmentConclusionBean();
                            try {
                                treatmentConclusionBean.setConclusion(data);
                                list.add(treatmentConclusionBean);
                                for (int u = 0; u < list.size(); u++) {
                                    remove_list.add(list.get(u).getConclusion());
                                    finish_list.add(list.get(u).getConclusion());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    else {
                        // 否则调用ResultDealWith 中的方法，弹出对话框提示错误
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DietTypeActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even after an error code or a JSON failure, using whatever
                // the list holds.
                dietTypeAdapter = new DietTypeAdapter(list, DietTypeActivity.this);
                treatment_conclusion_item.setAdapter(dietTypeAdapter);
                dietTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure no adapter is set and the lists stay empty.
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DietTypeActivity.this);
            }
        });
    }

    /*
     * 初始化按钮点击事件函数
     */
    private void initClick() {
        treatment_conclusion_back.setOnClickListener(this);
        treatment_conclusion_save.setOnClickListener(this);

    }

    /*
     * 初始化界面控件函数
     */
    private void initView() {
        treatment_conclusion_back =
                (TextView) findViewById(R.id.treatment_conclusion_back);
        treatment_conclusion_save =
                (TextView) findViewById(R.id.treatment_conclusion_save);
        title_choose = (TextView) findViewById(R.id.title_choose);
        treatment_conclusion_item = (ListView) findViewById(R.id.treatment_conclusion_item);
        title_choose.setText("饮食种类");
    }

    /*
     * 每个次控件的点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.treatment_conclusion_back:  // 返回按钮的点击事件
                finish();
                break;
            case R.id.treatment_conclusion_save:  // 确定按钮的点击事件
                // Both a recorded selection and a non-null conList are required; otherwise the
                // default "1" is returned.
                if (conclusion_flag != -2 && conList != null) {  // 如果有值传过来
                    // List.remove drops only the first matching entry, once per name in conList.
                    for (int o = 0; o < conList.size(); o++) {  // 去除已经选择的结论
                        String conclusion = conList.get(o);
                        remove_list.remove(conclusion);
                    }
                    // Removing every unselected name leaves finish_list with the selected names
                    // only.
                    for (int p = 0; p < remove_list.size(); p++) {  // 去除未选择的结论
                        String conclusion = remove_list.get(p);
                        finish_list.remove(conclusion);
                    }
                    // The first name starts the string and each later one is prefixed with "、", so
                    // a finish_list of [A, B] gives "A、B".
                    for (int i = 0; i < finish_list.size(); i++) {
                        if (i == 0) {
                            String conclusion = finish_list.get(0);
                            conclusion_send = conclusion;
                        } else {
                            String conclusion = finish_list.get(i);
                            conclusion_send += "、" + conclusion;
                        }
                    }
                    // conclusion_send stays " " only when finish_list is empty, and then "1" is
                    // returned.
                    if (conclusion_send.equals(" ")) {  // 如果没有选中的结论 则给一个默认值
                        Intent intent = getIntent();
                        intent.putExtra("dietType", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {  // 将用户选择的饮食种类传回页面
                        // The starting intent is reused as the result, carrying the extra
                        // "dietType".
                        Intent intent = getIntent();
                        intent.putExtra("dietType", conclusion_send);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {    // 如果没有值传过来 则返回一个默认值
                    Intent intent = getIntent();
                    intent.putExtra("dietType", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
