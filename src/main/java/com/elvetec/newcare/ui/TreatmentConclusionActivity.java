/*
 * Fetches a list of diagnosis conclusions from the server, shows them in a list, and returns a
 * conclusion to the calling activity. onCreate binds views, posts the request, then attaches click
 * handlers. The request body is a JSON-serialized HealthDiaryGetDiagnosis carrying the stored user
 * name and access token, sent as the form field "content". On a "1000" result, each returned
 * string becomes a TreatmentConclusionBean in the adapter's list. The save button returns "1"
 * while conclusion_flag still holds -2, otherwise the static conclusion, which nothing in this
 * class assigns.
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
import com.elvetec.newcare.adapater.TreatmentConclusionAdapter;
import com.elvetec.newcare.bean.HealthDiaryGetDiagnosis;
import com.elvetec.newcare.bean.HealthDiaryGetDiagnosisResult;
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
* 就诊结论
* */
public class TreatmentConclusionActivity extends Activity implements View.OnClickListener {
    private TextView treatment_conclusion_back,treatment_conclusion_save;
    private ListView treatment_conclusion_item;
    public static String conclusion;
    /**
     * -2 is the initial value; while it remains, save returns "1" instead of conclusion.
     */
    public static int conclusion_flag=-2;
    /**
     * Filled only by a successful response and passed to the adapter after every reply.
     */
    private List<TreatmentConclusionBean> list;
    private TreatmentConclusionAdapter treatmentConclusionAdapter;
    private Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treatment_conclusion);
        initView();
        initMessage();
        initClick();
    }

    private void initMessage() {
        list=new ArrayList<>();
        // Config.OpenUrl is the base address, and App=Care is a fixed query parameter.
        final String url = String.format("%s/api/HealthDiaryGetDiagnosisResult?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        HealthDiaryGetDiagnosis healthDiaryGetDiagnosis=new HealthDiaryGetDiagnosis();
        healthDiaryGetDiagnosis.setSc("YOUR_SC");
        healthDiaryGetDiagnosis.setSv("YOUR_SV");
        healthDiaryGetDiagnosis.setUN(SharedPreference.readUn(this));
        healthDiaryGetDiagnosis.setAccessToken(SharedPreference.readToken(this));
        // The whole bean goes out as one JSON string in the single form field "content".
        String re= gson.toJson(healthDiaryGetDiagnosis);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // "1000" marks success. ReturnValue holds the result as a JSON string.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        HealthDiaryGetDiagnosisResult healthDiaryGetDiagnosisResult=gson.fromJson(jsonObject.getString("ReturnValue"),HealthDiaryGetDiagnosisResult.class);
                        // Each string in DiagnosisResult becomes one row. A per-item exception
                        // skips only that row.
                        for (int i=0;i<healthDiaryGetDiagnosisResult.getDiagnosisResult().size();i++){
                            String data= healthDiaryGetDiagnosisResult.getDiagnosisResult().get(i);
                            TreatmentConclusionBean treatmentConclusionBean=new TreatmentConclusionBean();
                            try {
                                treatmentConclusionBean.setConclusion(data);
                                list.add(treatmentConclusionBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Any other code is parsed as a number and passed to
                        // ResultDealWith.resultDeailWith.
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), TreatmentConclusionActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The adapter is set even after an error code or JSONException, so the list then
                // shows whatever rows were added, possibly none.
                treatmentConclusionAdapter=new TreatmentConclusionAdapter(list,TreatmentConclusionActivity.this);
                treatment_conclusion_item.setAdapter(treatmentConclusionAdapter);
                treatmentConclusionAdapter.notifyDataSetChanged();
            }


            // On network failure only an alert is shown, and no adapter is attached.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", TreatmentConclusionActivity.this);
            }
        });
    }

    private void initClick() {
        treatment_conclusion_back.setOnClickListener(this);
        treatment_conclusion_save.setOnClickListener(this);
    }

    private void initView() {
        treatment_conclusion_back= (TextView) findViewById(R.id.treatment_conclusion_back);
        treatment_conclusion_save= (TextView) findViewById(R.id.treatment_conclusion_save);
        treatment_conclusion_item= (ListView) findViewById(R.id.treatment_conclusion_item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.treatment_conclusion_back:
                finish();
                break;
            case R.id.treatment_conclusion_save:
                // Both branches put the result extra on the launching intent itself and return it
                // with RESULT_OK.
                if (conclusion_flag==-2){
                    Intent intent= getIntent();
                    intent.putExtra("conclusion","1");
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent= getIntent();
                    intent.putExtra("conclusion",conclusion);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
