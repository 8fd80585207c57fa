/*
 * Lets the user pick a diet flavor for a health record and returns it to the calling screen
 * through setResult. On create it posts to the endpoint that returns both eat kinds and eat
 * tastes, keeps only the tastes, and shows them through DietFlavorAdapter. The chosen value
 * reaches this class through the static fields conclusion and conclusion_flag, which it reads but
 * never assigns. Save returns "dirtFlavor" as that value, or as "1" while the flag is still -2.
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
import com.elvetec.newcare.adapater.DietFlavorAdapter;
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
 * 健康状况记录饮食口味的选择
 */
public class DietFlavorActivity extends Activity implements View.OnClickListener {

    private TextView treatment_conclusion_back;        // 返回按钮
    private TextView treatment_conclusion_save;        // 保存按钮
    private TextView title_choose;                    // 标题

    //数据源
    private List<TreatmentConclusionBean> list;    // listView的数据源

    private ListView treatment_conclusion_item;    // 饮食口味的listView

    private DietFlavorAdapter dietFlavorAdapter;    //饮食口味适配器

    /**
     * Being static, this value is shared across instances and is read only when save is pressed.
     */
    public static String conclusion;                // 界面传回的网络端口所返回的饮食口味
    /**
     * -2 means no choice has been recorded, and save then returns the default "1".
     */
    public static int conclusion_flag = -2;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treatment_conclusion);
        // initView must come first because the response callback sets the adapter on
        // treatment_conclusion_item.
        initView();
        initMessage();
        initClick();
    }

    private void initMessage() {
        // The list exists before the request is sent so that the callback can append to it, and
        // each new activity starts with an empty list.
        list = new ArrayList<TreatmentConclusionBean>();
        // 从网络端口获取所有的饮食口味
        String url = String.format("%s/api/HealthDiaryGetEatKindsAndEatTastes?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        HealthGetEatKindsAndTastes healthGetEatKindsAndTastes = new HealthGetEatKindsAndTastes();
        healthGetEatKindsAndTastes.setSc("YOUR_SC_KEY");
        healthGetEatKindsAndTastes.setSv("YOUR_EAT_KINDS_SV_KEY");
        healthGetEatKindsAndTastes.setUN(SharedPreference.readUn(this));
        healthGetEatKindsAndTastes.setAccessToken(SharedPreference.readToken(this));
        // The request object is serialized to JSON and posted as the form field "content".
        String re = gson.toJson(healthGetEatKindsAndTastes);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only "1000" fills the list; any other code goes to ResultDealWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        HealthGetEatKindsAndTastesResult healthGetEatKindsAndTastesResult = gson.fromJson(jsonObject.getString("ReturnValue"), HealthGetEatKindsAndTastesResult.class);
                        // Only EatTastes is used, and each string is wrapped in its own bean in
                        // server order.
                        for (int i = 0; i < healthGetEatKindsAndTastesResult.getEatTastes().size(); i++) {
                            String data = healthGetEatKindsAndTastesResult.getEatTastes().get(i);
                            TreatmentConclusionBean treatmentConclusionBean = new TreatmentConclusionBean();
                            try {
                                treatmentConclusionBean.setConclusion(data);
                                list.add(treatmentConclusionBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    else {
                        // 否则调用ResultDealWith 中的方法，弹出对话框提示错误
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DietFlavorActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is installed even after an error code or a JSON failure, so the list
                // then shows whatever was added, possibly nothing.
                dietFlavorAdapter = new DietFlavorAdapter(list, DietFlavorActivity.this);
                treatment_conclusion_item.setAdapter(dietFlavorAdapter);
                dietFlavorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure no adapter is ever set, so the list stays blank behind the
                // alert.
                utils.alert("网络不可用，请检查网络环境", DietFlavorActivity.this);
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
        title_choose.setText("饮食口味");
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
                // With no choice recorded, "1" is returned in place of a flavor.
                if (conclusion_flag == -2) {  // 如果用户什么都没选 则给一个默认值
                    // The starting intent is reused as the result, carrying the extra
                    // "dirtFlavor".
                    Intent intent = getIntent();
                    intent.putExtra("dirtFlavor", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {    // 将用户选择的饮食口味传回页面
                    Intent intent = getIntent();
                    intent.putExtra("dirtFlavor", conclusion);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
