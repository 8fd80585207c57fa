/*
 * Lets the user add one network to a device's saved Wi-Fi list and upload the whole list to the
 * server. The existing list arrives as an intent extra. The save tap checks the SSID and password
 * fields, appends a new unconnected entry to a copy of that list, wraps it with the account fields
 * read from SharedPreference, and posts it as Gson JSON under "content". requestwifi handles the
 * reply and closes the screen with RESULT_OK only when the server reports success, while a
 * separate toggle switches the password field between masked and plain text.
 */
package com.elvetec.newcare.ui.nurse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.NurseReportWifiBean;
import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**********
 * 实现：添加wifi界面
 ***************/
public class NurseSetting_Addwifi_Activity extends AppCompatActivity implements View.OnClickListener {
    TextView back, oksave;
    EditText Pass,SSID;
    ImageView isvisible;
    Gson gson = new Gson();
    /**
     * True while the password is masked. onClick flips it together with the transformation method,
     * and it starts true to match the mask set at the end of intlisten.
     */
    private boolean visible = true;
    ArrayList<WifiInfoBean> infoBean ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_addwifi);
        intlayout();
        intlisten();

    }

    private void intlayout() {
        back = (TextView) findViewById(R.id.add_camera_wifi_back);
        oksave = (TextView) findViewById(R.id.add_nurse_wifi_oksave);
        Pass = (EditText) findViewById(R.id.add_nurse_wifi_pass);
        isvisible = (ImageView) findViewById(R.id.add_nurse_wifi_psd);
        SSID = (EditText) findViewById(R.id.add_nurse_wifi_ssid);

    }

    private void intlisten() {
        back.setOnClickListener(this);
        oksave.setOnClickListener(this);
        Pass.setOnClickListener(this);
        isvisible.setOnClickListener(this);
        // The caller must put an ArrayList of WifiInfoBean under "wifiinfo". The save path uploads
        // a copy of this list with the new entry added.
        infoBean = (ArrayList<WifiInfoBean>) this.getIntent().getSerializableExtra("wifiinfo");
        Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_camera_wifi_back:
                finish();
                break;
            case R.id.add_nurse_wifi_oksave:

                // An empty or all-space SSID makes save do nothing, with no alert. Every check
                // below that fails shows an alert and breaks out of the switch before any request
                // is built.
                if (SSID.getText().toString().trim().length() != 0) {

                    // The character checks look at the untrimmed input, while the length checks
                    // use trimmed input, so leading or trailing spaces never count toward the
                    // limits.
                    if (utils.containsChinaText(SSID.getText().toString())) {
                        utils.alert("wifi格式错误",this);
                        break;
                    }
                    if (utils.containsEmoji2(SSID.getText().toString())) {
                        utils.alert("wifi格式错误",this);
                        break;
                    }
                    // At most 32 characters after trimming, so a 33-character name is rejected.
                    if (SSID.getText().toString().trim().length() > 32) {
                        utils.alert("wifi名称过长",this);
                        break;
                    }
                    // The password is optional: an empty trimmed password skips the length rule
                    // and is sent as an empty string. Otherwise 8 to 63 trimmed characters pass,
                    // so 7 or 64 show the alert.
                    if (Pass.getText().toString().trim().length() != 0) {
                        if (Pass.getText().toString().trim().length() < 8 || Pass.getText().toString().trim().length() > 63) {
                            utils.alert("请输入8-63位字节",this);
                            break;
                        }
                    }
                    if (utils.containsChinaText(Pass.getText().toString())) {
                        utils.alert("密码格式错误",this);
                        break;
                    }
                    if (utils.containsEmoji2(Pass.getText().toString())) {
                        utils.alert("密码格式错误",this);
                        break;
                    }

                    // The entry stores the trimmed name and password, the same values the length
                    // checks measured.
                    WifiInfoBean info =new WifiInfoBean();
                    info.setConnected(false);
                    info.setWifiname(SSID.getText().toString().trim());
                    info.setWifipassword(Pass.getText().toString().trim());
                    // Copying leaves the intent's list untouched, so each save attempt starts
                    // again from it. With three saved networks, wifiList holds 4 entries on every
                    // try, not 5 after a retry.
                    ArrayList<WifiInfoBean> wifiList = new ArrayList<WifiInfoBean>(infoBean);
                    wifiList.add(info);
                    Log.e("添加后infoBean", String.valueOf(wifiList.size()));

                    String url = RequestUrl.getMNurse_UploadWifiInfo();
                    com.loopj.android.http.RequestParams request = new com.loopj.android.http.RequestParams();
                    // One bean carries the account fields and the list, and Gson turns the whole
                    // bean into the single "content" form value.
                    NurseReportWifiBean wifiBean = new NurseReportWifiBean();
                    wifiBean.setSC("YOUR_SC");
                    wifiBean.setSV("c7139252ccc14b6594d3afc2dec17d3a");
                    wifiBean.setUN(SharedPreference.readUn(NurseSetting_Addwifi_Activity.this));
                    wifiBean.setNurseID(SharedPreference.readNurseID(NurseSetting_Addwifi_Activity.this));
                    wifiBean.setCareUserID(SharedPreference.readCareUserID(NurseSetting_Addwifi_Activity.this));
                    wifiBean.setAccessToken(SharedPreference.readToken(NurseSetting_Addwifi_Activity.this));
                    wifiBean.setWifiArray(wifiList);
                    String re = gson.toJson(wifiBean);

                    request.add("content", re);
                    Log.e("添加wifi--infoBean: ", url);
                    requestwifi(url, re, request);
                }
                break;
            case R.id.add_nurse_wifi_psd:

                if (visible) {
                    Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    visible = false;
                } else {
                    Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    visible = true;
                }
                break;
        }
    }

    /**
     * The callbacks run only after the response arrives, so onClick returns before the outcome is
     * known.
     */
    private void requestwifi(String url, final String re, final com.loopj.android.http.RequestParams request) {
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                try {
                    // A JSONException is only logged, so a malformed reply leaves the screen open
                    // with no message.
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String code = jsonObject.getString("ResultMessage");
                    // Every reply code is handed to ResultDealWith as a number before the success
                    // test below.
                    ResultDealWith.resultDeailWith(Double.parseDouble(code), NurseSetting_Addwifi_Activity.this);
                    // Success needs both ResultMessage "1000" and ReturnValue "1". Any other pair
                    // leaves the screen open for another attempt, and RESULT_OK tells the caller
                    // the list changed.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        String use = jsonObject.getString("ReturnValue");
                        if (use.equals("1")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境",NurseSetting_Addwifi_Activity.this);
                // Each failure alerts once; the user may tap save again to resend.

            }
        });
    }
}
