/*
 * Shows a help screen for when the camera looks offline during a firmware upgrade, and routes a
 * tap on each of its images. The first image asks the server whether the camera is online. If it
 * is, the result screen opens marked as a success; otherwise an alert asks the user to check the
 * camera lights again. The second image opens the Wi-Fi failure screen, and the third only shows a
 * notice that the firmware is still upgrading. The online check reads the device ID and user IDs
 * from static fields of DeviceBindingActivity, so it expects deviceid to be set and either value
 * or values to be non-null.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.GifView;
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

/**
 * 摄像头网络异常提示界面
 */
public class HardGradExceptionActivity extends Activity implements View.OnClickListener {

    /**
     * Tap targets for the three camera light states; initView fills them and initClick registers
     * this activity as their click listener.
     */
    ImageView Exception1, Exception2, Exception3;
    TextView back;
    GifView gif;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardgradexpectioin);
        initView();
        initClick();
        // Runs after initView, because gif is null until findViewById assigns it.
        gif.setMovieResource(R.raw.redandgreen);
    }

    private void initClick() {
        Exception1.setOnClickListener(this);
        Exception2.setOnClickListener(this);
        Exception3.setOnClickListener(this);
    }

    private void initView(){
        gif=(GifView)findViewById(R.id.gradingex_ss);
        Exception1=(ImageView)findViewById(R.id.gradingex_lv);
        Exception2=(ImageView)findViewById(R.id.gradingex_hong);
        Exception3=(ImageView)findViewById(R.id.gradingex_ss);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's ID; any ID not listed here does nothing.
        switch (v.getId()){
            case R.id.gradingex_lv:
                camera();
                break;
            case R.id.gradingex_hong:
                Intent fail=new Intent(this, CameraSetWiFiFailActivity.class);
                startActivity(fail);
                break;
            case R.id.gradingex_ss:
                utils.alert("固件正在升级，升级成功后，摄像头绿灯常亮，请稍等",this);
                break;
        }
    }


    //判断摄像头设备是否正常
    public void camera() {
        // Builds the URL from the base address in Config.OpenUrl, with the App=Care query
        // attached.
        String url = String.format("%s/api/GetCameraIsOnline?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();

        GetCameraIsOnline getCameraIsOnline = new GetCameraIsOnline();
        getCameraIsOnline.setSc("CAMERA_API_SC_PLACEHOLDER");
        getCameraIsOnline.setSv("CAMERA_IS_ONLINE_SV_PLACEHOLDER");
        getCameraIsOnline.setUN(SharedPreference.readUn(HardGradExceptionActivity.this));
        getCameraIsOnline.setAccessToken(SharedPreference.readToken(HardGradExceptionActivity.this));
        getCameraIsOnline.setCameraID(DeviceBindingActivity.deviceid);
        // Uses the care user ID when DeviceBindingActivity.value is set, and otherwise falls back
        // to the login user ID from values.
        if (DeviceBindingActivity.value != null) {
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.value.getCareUserID());
        }else {
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
        }
        // The whole request bean is serialized to JSON and sent as the single form field
        // "content".
        String re = gson.toJson(getCameraIsOnline);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0000", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Treats ResultMessage "1000" as the success code, with ReturnValue as the
                    // online flag; any other code leaves the screen unchanged with no message.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        if (jsonObject.getBoolean("ReturnValue")) {
                            Intent in=new Intent(HardGradExceptionActivity.this, HardGradFailAndSuccessActivity.class);
                            in.putExtra("res",true);
                            startActivity(in);
                        } else {
                            utils.alert("摄像头网络异常，请重新查看摄像头指示灯",HardGradExceptionActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.alert("摄像头网络异常，请重新查看摄像头指示灯",HardGradExceptionActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged; the user sees no message.
                Log.e("weather-result", "请求失败");
            }
        });
    }
}
