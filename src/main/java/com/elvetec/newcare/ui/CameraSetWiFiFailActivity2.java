/*
 * Failure screen that lets the user check again whether the camera came online, or restart Wi-Fi
 * selection. The flush button shows a progress dialog and runs the same GetCameraIsOnline query as
 * the troubleshooting screen. Only ResultMessage "1000" with ReturnValue true opens the success
 * screen. Unlike that screen, this one sends no setup report. A negative or unparsable answer only
 * closes the dialog, and only a network failure raises an alert.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.GetCameraIsOnline;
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

public class CameraSetWiFiFailActivity2 extends Activity implements
        OnClickListener {
    TextView back;
    Button Repropt, flush;
    Gson gson = new Gson();
    /**
     * Created once in onCreate before the views are wired, so it exists before any click can call
     * show().
     */
    progress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setwififail2);
        // The dialog is built with an empty message text.
        progress = new progress(this, "");
        initView();
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        Repropt.setOnClickListener(this);
        flush.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.banding_camera_prompt_back);
        Repropt = (Button) findViewById(R.id.banding_camera_prompt_goto);
        flush = (Button) findViewById(R.id.setwififail2_flush);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banding_camera_prompt_back:
                finish();
                break;
            case R.id.setwififail2_flush:
                // Shown before the request starts. Each callback branch below must dismiss it, or
                // it stays on screen.
                progress.show();
                camera();
                break;
            case R.id.banding_camera_prompt_goto:
                // CLEAR_TOP returns to an existing selection screen instead of stacking a new one.
                Intent in = new Intent(CameraSetWiFiFailActivity2.this, ByCameraSeletWiFiActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
        }
    }


    /**
     * Sends the same online query as the troubleshooting screen, with the same body fields. camera
     * ID comes from CFLConfig.camera, and the care user ID comes from value, else values.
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
        // Throws if CFLConfig.camera is null. That happens after the dialog is already shown.
        getCameraIsOnline.setCameraID(CFLConfig.camera.getCameraID());
        // value wins over values. If both are null, the next branch throws a NullPointerException.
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
                        // The whole response body is logged at error level.
                        Log.e("0000", new String(responseBody));
                        try {
                            JSONObject jsonObject = new JSONObject(new String(
                                    responseBody));
                            if (jsonObject.getString("ResultMessage").equals(
                                    "1000")) {
                                if (jsonObject.getBoolean("ReturnValue")) {
                                    // Dismissed before startActivity, so the dialog does not
                                    // outlive this screen's window.
                                    progress.dismiss();
                                    Intent success = new Intent(
                                            CameraSetWiFiFailActivity2.this,
                                            CameraSetWiFiSuccessActivity.class);
                                    success.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(success);
                                } else {
                                    progress.dismiss();
                                }
                            } else {
                                // Any ResultMessage other than "1000" just closes the dialog and
                                // leaves the user here to try again.
                                progress.dismiss();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // A malformed reply or missing key also closes the dialog silently,
                            // with no alert.
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Network or HTTP failure is the only case that shows an alert.
                        Log.e("weather-result", "请求失败");
                        progress.dismiss();
                        utils.alert("网络不可用，请检查网络环境",
                                CameraSetWiFiFailActivity2.this);
                    }

                });
    }

}
