/*
 * Troubleshooting screen that offers three image choices plus a back link. The Green image asks
 * the server whether the camera is online. On a true answer it sends a separate SetWifiSuccess
 * report without waiting for its reply, then opens the success screen; otherwise it shows an
 * alert. RedOften and RedTwinkle open two different failure screens. Back returns to
 * DeviceBindingActivity. Both requests read the camera from CFLConfig.camera and the user from
 * DeviceBindingActivity's static value or values, so those must be set before this screen is used.
 * The hardware Back key is ignored.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCameraIsOnline;
import com.elvetec.newcare.bean.SetWifiSuccess;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraSetWiFiExptionActivity extends Activity implements
        OnClickListener {
    TextView back;
    /**
     * One Gson instance serialises the request bodies for both camera() and camerasetWifiOk().
     */
    Gson gson = new Gson();
    ImageView Green, RedOften, RedTwinkle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setwifiexceptioin);
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        Green.setOnClickListener(this);
        RedOften.setOnClickListener(this);
        RedTwinkle.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.Camera_expctioin_back);
        Green = (ImageView) findViewById(R.id.Camera_expctioin_lv);
        RedOften = (ImageView) findViewById(R.id.Camera_expctioin_hcl);
        RedTwinkle = (ImageView) findViewById(R.id.Camera_expctioin_hss);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Camera_expctioin_back:
                Intent in = new Intent(CameraSetWiFiExptionActivity.this,
                        DeviceBindingActivity.class);
                // value takes precedence over values. If both are null, the intent carries no
                // extra.
                if (DeviceBindingActivity.value != null) {
                    in.putExtra("value", DeviceBindingActivity.value);
                } else if (DeviceBindingActivity.values != null) {
                    in.putExtra("values", DeviceBindingActivity.values);
                }
                // CLEAR_TOP closes the screens above an existing DeviceBindingActivity in the
                // task, including this one, instead of stacking a new copy on top.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;

            case R.id.Camera_expctioin_lv:
                camera();
                break;
            case R.id.Camera_expctioin_hcl:
                Intent success = new Intent(CameraSetWiFiExptionActivity.this,
                        CameraSetWiFiFailActivity.class);
                success.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(success);
                break;
            case R.id.Camera_expctioin_hss:
                Intent successs = new Intent(CameraSetWiFiExptionActivity.this,
                        CameraSetWiFiFailActivity2.class);
                successs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(successs);
                break;

        }
    }

    /**
     * Builds a GetCameraIsOnline body from the stored user name, token, camera ID and care user
     * ID. It serialises the body to JSON and posts it as the form field "content" to OpenUrl's
     * GetCameraIsOnline endpoint. The handler callbacks run later, after this method has returned.
     */
    public void camera() {
        String url = String
                .format("%s/api/GetCameraIsOnline?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCameraIsOnline getCameraIsOnline = new GetCameraIsOnline();
        getCameraIsOnline.setSc("YOUR_SC");
        getCameraIsOnline.setSv("YOUR_SV_GET_CAMERA_IS_ONLINE");
        getCameraIsOnline.setUN(SharedPreference.readUn(this));
        getCameraIsOnline.setAccessToken(SharedPreference.readToken(this));
        // CFLConfig.camera must be non-null here. Otherwise this throws before any request is
        // sent.
        getCameraIsOnline.setCameraID(CFLConfig.camera.getCameraID());
        // The care user ID comes from value's CareUserID when value is set, else from values'
        // LoginUserID. With both null, this throws a NullPointerException.
        if (DeviceBindingActivity.value != null) {
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.value
                    .getCareUserID());
        } else {
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.values
                    .getLoginUserID());
        }
        String re = gson.toJson(getCameraIsOnline);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // The whole response body is logged at error level on every reply.
                        Log.e("0000", new String(responseBody));
                        try {
                            JSONObject jsonObject = new JSONObject(new String(
                                    responseBody));
                            // Only ResultMessage "1000" counts as an answered query, and any other
                            // code does nothing visible. A missing key throws JSONException, which
                            // shows the same alert as an offline camera.
                            if (jsonObject.getString("ResultMessage").equals(
                                    "1000")) {
                                // getBoolean throws JSONException if ReturnValue is missing or not
                                // a boolean. That lands in the catch below and shows the same
                                // alert as a false value.
                                if (jsonObject.getBoolean("ReturnValue")) {
                                    // The report request is only started here. The success screen
                                    // opens whatever that request later returns.
                                    camerasetWifiOk();
                                    Intent success = new Intent(
                                            CameraSetWiFiExptionActivity.this,
                                            CameraSetWiFiSuccessActivity.class);
                                    success.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(success);
                                } else {
                                    utils.alert(
                                            "摄像头连网失败，请重新确认摄像头指示灯",
                                            CameraSetWiFiExptionActivity.this);
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            utils.alert(
                                    "摄像头连网失败，请重新确认摄像头指示灯",
                                    CameraSetWiFiExptionActivity.this);
                        }
                    }

                    // Reached on connection errors or a non-success HTTP status. It always shows
                    // the network alert.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境",
                                CameraSetWiFiExptionActivity.this);
                    }

                });
    }

    /**
     * Reports the Wi-Fi setup to OpenUrl's SetWifiSuccess endpoint, using the same identity fields
     * and null rules as camera() plus a set type. Its reply is parsed and logged but changes
     * nothing on screen, and failures are only logged.
     */
    public void camerasetWifiOk() {
        String url = String.format("%s/api/SetWifiSuccess?App=Care",
                Config.OpenUrl);
        RequestParams request = new RequestParams();
        SetWifiSuccess setWifiSuccess = new SetWifiSuccess();
        setWifiSuccess.setSc("YOUR_SC");
        setWifiSuccess.setSv("YOUR_SV_SET_WIFI_SUCCESS");
        setWifiSuccess.setUN(SharedPreference.readUn(this));
        setWifiSuccess.setAccessToken(SharedPreference.readToken(this));
        setWifiSuccess.setCameraID(CFLConfig.camera.getCameraID());
        if (DeviceBindingActivity.value != null) {
            setWifiSuccess.setCareUserID(DeviceBindingActivity.value
                    .getCareUserID());
        } else {
            setWifiSuccess.setCareUserID(DeviceBindingActivity.values
                    .getLoginUserID());
        }
        // The set type is always 1 for this caller.
        setWifiSuccess.setSetType(1);

        String re = gson.toJson(setWifiSuccess);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        Log.e("1111", new String(responseBody));
                        try {
                            JSONObject jsonObject = new JSONObject(new String(
                                    responseBody));
                            if (jsonObject.getString("ResultMessage").equals(
                                    "1000")) {

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                    }

                });
    }

    /**
     * A first Back press returns false without calling super, so the default back handling never
     * starts and the screen stays open. Repeats and other keys go to super. The user leaves only
     * through the on-screen choices.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
