/*
 * Starts a firmware upgrade for the device and follows its progress. On creation it registers
 * MqttReceiver for "MQTT_MESSAGE" broadcasts, then posts the upgrade request built from the stored
 * account fields. The HTTP reply only confirms the request. The order codes in later broadcasts
 * move the screen between the upgrading, success and failure states. The receiver is unregistered
 * in onDestroy, and the upgrade button re-sends the same request.
 */
package com.elvetec.newcare.ui.nurse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.NurseReportWifiBean;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.BroadCastManager;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**********
 * 实现：固件升级界面
 ***************/
public class NurseSetting_Firmware_Activity extends AppCompatActivity {
    private LinearLayout lyout;
    private Button nurse_updata_updata_btn;
    private TextView device_binding_back;
    private ImageView updata_download;
    private TextView text_nurse, text_nurse_updata, reail_title;
    Gson gson = new Gson();
    private MqttReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_firmware_updata);
        initlayout();
        intlisten();
        // The receiver is registered before downloadgo sends the request, so it is listening for
        // any progress message that follows. The same object must be passed to unregisterReceiver
        // in onDestroy.
        mReceiver = new MqttReceiver();
        BroadCastManager.getInstance().registerReceiver(this, mReceiver, new IntentFilter("MQTT_MESSAGE"));
        downloadgo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(this, mReceiver);
    }

    // 请求升级
    private void downloadgo() {
        // Uses the same bean type as the Wi-Fi upload, but only the account fields are filled and
        // the Wi-Fi list is left unset.
        String url = RequestUrl.getMNurse_Upgrade();
        com.loopj.android.http.RequestParams request = new com.loopj.android.http.RequestParams();
        NurseReportWifiBean wifiBean = new NurseReportWifiBean();
        wifiBean.setSC("YOUR_SC");
        wifiBean.setSV("a5139252ccc14b6594d3afc2dec17db4");
        wifiBean.setUN(SharedPreference.readUn(NurseSetting_Firmware_Activity.this));
        wifiBean.setNurseID(SharedPreference.readNurseID(NurseSetting_Firmware_Activity.this));
        wifiBean.setCareUserID(SharedPreference.readCareUserID(NurseSetting_Firmware_Activity.this));
        wifiBean.setAccessToken(SharedPreference.readToken(NurseSetting_Firmware_Activity.this));
        String re = gson.toJson(wifiBean);
        request.add("content", re);
        Log.e("添加wifi--infoBean: ", re);
        // This requestwifi takes the JSON first and the URL second, the reverse of the argument
        // order in the Wi-Fi screen's method of the same name.
        requestwifi(re, url, request);
    }

    private void requestwifi(final String re, String url, com.loopj.android.http.RequestParams request) {
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String code = jsonObject.getString("ResultMessage");
                    ResultDealWith.resultDeailWith(Double.parseDouble(code), NurseSetting_Firmware_Activity.this);
                    // Even a full success (ResultMessage "1000" with ReturnValue "1") only writes
                    // a log line. The screen does not change until a broadcast arrives.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        String use = jsonObject.getString("ReturnValue");
                        if (use.equals("1")) {
                            Log.e("gogogog", "download");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure shows an alert but does not switch to the failure state, so
                // the button keeps its current visibility.
                utils.alert("网络连接不可用，请检查网络环境",NurseSetting_Firmware_Activity.this);
            }
        });

    }

    private void intlisten() {
        device_binding_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nurse_updata_updata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a fresh request with the same account fields.
                downloadgo();
            }
        });
    }

    private void initlayout() {
        text_nurse_updata = (TextView) findViewById(R.id.text_nurse_updata);
        reail_title = (TextView) findViewById(R.id.reail_title);
        text_nurse = (TextView) findViewById(R.id.text_nurse);
        device_binding_back = (TextView) findViewById(R.id.device_binding_back);
        updata_download = (ImageView) findViewById(R.id.updata_download);
        lyout = (LinearLayout) findViewById(R.id.lyout);
        nurse_updata_updata_btn = (Button) findViewById(R.id.nurse_updata_updata_btn);
    }

    class MqttReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Order 2 marks the upgrade as running, 3 as done and 9 as failed. Any other value,
            // including 0 when "order" is absent, is ignored.
            if ("MQTT_MESSAGE".equals(intent.getAction())) {
                int order = intent.getIntExtra("order", 0);
                switch (order) {

                    case 2:
                        gotoupdata();
                        break;
                    case 3:
                        gotosuccess();
                        break;
                    case 9:
                        downloaddefout();
                        break;
                }
            }
        }
    }

    /**
     * Only the title, status text and image change here; text_nurse and the button are left as
     * they are.
     */
    private void gotoupdata() {
        reail_title.setText("升级中");
        text_nurse_updata.setText("固件升级中");
        updata_download.setImageDrawable(getResources().getDrawable(R.mipmap.nurse_setting_updata_download));
    }

    private void gotosuccess() {
        reail_title.setText("固件升级");
        text_nurse_updata.setText("固件升级成功");
        text_nurse.setVisibility(View.INVISIBLE);
        updata_download.setImageDrawable(getResources().getDrawable(R.mipmap.nurse_setting_updata_success));
    }
    /**
     * Unlike the success state, failure makes the upgrade button visible, so the user can call
     * downloadgo again.
     */
    private void downloaddefout() {
        reail_title.setText("固件升级");
        text_nurse_updata.setText("固件升级失败");
        text_nurse.setVisibility(View.INVISIBLE);
        nurse_updata_updata_btn.setVisibility(View.VISIBLE);
        updata_download.setImageDrawable(getResources().getDrawable(R.mipmap.nurse_setting_updata_defout));
    }

}
