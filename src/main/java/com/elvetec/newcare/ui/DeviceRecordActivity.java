/*
 * Lists the auto-recorded device entries for the current care user. onCreate binds the views
 * first, because the HTTP callback started by initList writes to title, list and lin, then wires
 * the back button to finish. initList posts one request; a successful response with a non-empty
 * ReturnValue is parsed again with Gson and shown through DeviceRecordAdapater, an empty one hides
 * the list and its header, and an error code is passed to ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DeviceRecordAdapater;
import com.elvetec.newcare.bean.GetDeviceAutoInfo;
import com.elvetec.newcare.bean.GetDeviceAutoInfoResulet;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRecordActivity extends Activity {

    TextView back ,title;
    ListView list ;
    LinearLayout lin ;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicerecord);
        initView() ;
        initList() ;
        initClick() ;
    }

    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList() {
        // The request body is the bean serialized as JSON in the single form field "content".
        String url = String.format("%s/api/GetDeviceAutoInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetDeviceAutoInfo getDeviceAutoInfo = new GetDeviceAutoInfo() ;
        getDeviceAutoInfo.setSc("YOUR_SC_KEY");
        getDeviceAutoInfo.setSv("YOUR_SV_KEY_DEVICE_AUTO_INFO");
        getDeviceAutoInfo.setUN(SharedPreference.readUn(this));
        getDeviceAutoInfo.setAccessToken(SharedPreference.readToken(this));
        // The care user comes from HealthRecordActivity's static value when set, else from the
        // login user in its values.
        if (HealthRecordActivity.value != null){
            getDeviceAutoInfo.setCareUserID(HealthRecordActivity.value.getCareUserID());
        }else {
            getDeviceAutoInfo.setCareUserID(HealthRecordActivity.values.getLoginUserID());
        }
        String res = gson.toJson(getDeviceAutoInfo) ;
        request.add("content", res);
        InnovationClient.getInstance().post(DeviceRecordActivity.this, url, request, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resulet = new String(responseBody);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resulet);
                    Log.e("6556",resulet);
                    // Result 1 means success; any other result reads ResultMessage as a number for
                    // ResultDealWith.
                    if (jsonObject.getInt("Result") == 1 ){
                        // The raw ReturnValue text is checked for content before the whole body is
                        // parsed again into the typed result below.
                        if (jsonObject.getString("ReturnValue").length() > 0){
                            title.setVisibility(View.VISIBLE);
                            // The same response text is mapped by Gson onto
                            // GetDeviceAutoInfoResulet, and the adapter receives its ReturnValue.
                            GetDeviceAutoInfoResulet res2 = gson.fromJson(resulet,GetDeviceAutoInfoResulet.class) ;
                            DeviceRecordAdapater ada = new DeviceRecordAdapater(res2.getReturnValue(),DeviceRecordActivity.this);
                            list.setAdapter(ada);
                            list.setVisibility(View.VISIBLE);
                        }else {
                            // Hides the header container and the list; title is made visible only
                            // in the branch above.
                            lin.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                        }

                    }else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DeviceRecordActivity.this);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the views stay as laid out.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // On failure the screen stays in its initial state apart from this alert.
                utils.alert("网络不可用，请检查网络环境",DeviceRecordActivity.this);
            }
        });
    }

    private void initView() {
        back = (TextView) findViewById(R.id.devicerecord_back);
        list = (ListView) findViewById(R.id.devicerecord_list);
        lin = (LinearLayout) findViewById(R.id.devicetitle);
        title = (TextView) findViewById(R.id.title);
    }
}
