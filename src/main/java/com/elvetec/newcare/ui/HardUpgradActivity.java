/*
 * Shows the camera firmware version screen and decides whether the user may move on to the
 * upgrade-progress screen. On creation it reads version data and a camera-info object from the
 * launching intent, fills the labels, and starts an asynchronous online check whose result is kept
 * in isonlin. Tapping the upgrade button requests fresh camera info. It opens
 * HardIsUpGradingActivity with the version numbers only when the earlier online check passed and
 * the camera also meets the conditions in the response; otherwise it shows a dialog or an alert.
 * Both requests post a Gson-serialized bean as the "content" form field to an endpoint under
 * Config.OpenUrl.
 */
package com.elvetec.newcare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.GetCameraIsOnline;
import com.elvetec.newcare.goolink.activity.BaseResultActivity;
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

public class HardUpgradActivity extends BaseResultActivity {


    TextView back;
    TextView newHardVerson;
    TextView newVersonContent;
    Button Goto;
    TextView DownHardVerson;
    boolean IsHaveNewVerson;
    String downverson;
    String newverson;
    String versonContent;
    Gson gson = new Gson();
    /**
     * Written only by the callback of camera(), and stays false until that response arrives with
     * ResultMessage "1000" and ReturnValue true. A tap on the upgrade button before then ends in
     * the failure alert.
     */
    boolean isonlin = false;
    /**
     * Boxed values taken from the intent, 0 when the extras are absent, and forwarded unchanged to
     * the upgrade-progress screen.
     */
    Long curVersion;
    Long updateVersion;
    /**
     * Starts as the intent extra, whose camera ID camera() sends. Each successful getCameraInfo
     * response replaces it.
     */
    GetCameraInfoResulet getCameraInfoResulet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardup);
        // getIntens must run first: initView branches on IsHaveNewVerson and shows the strings
        // read here, and camera() needs getCameraInfoResulet from the intent.
        getIntens();
        initView();
        initClick();
        camera();
    }

    private void initClick() {

        Goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraInfo();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {

        back = (TextView) findViewById(R.id.hardverson_back);
        DownHardVerson = (TextView) findViewById(R.id.hardverson_displaynum);
        newHardVerson = (TextView) findViewById(R.id.hardverson_title);
        newVersonContent = (TextView) findViewById(R.id.hardverson_content);
        Goto = (Button) findViewById(R.id.hardverson_up);

        // Both branches show the current version. Only the newer-version branch fills the title
        // and description and leaves the upgrade button visible.
        if (IsHaveNewVerson) {
            DownHardVerson.setText("当前固件版本：" + downverson);
            DownHardVerson.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            newHardVerson.setText("有最新固件版本：" + newverson);
            newVersonContent.setText(versonContent);
        } else {
            DownHardVerson.setText("当前固件版本：" + downverson);
            DownHardVerson.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            newHardVerson.setVisibility(View.VISIBLE);
            newVersonContent.setVisibility(View.INVISIBLE);
            // An INVISIBLE view keeps its layout space but gets no taps, so getCameraInfo cannot
            // be triggered from this screen when no newer firmware exists.
            Goto.setVisibility(View.INVISIBLE);


            newHardVerson.setText("未检测到固件最新版本");
            newHardVerson.setTextColor(Color.rgb(114, 114, 114));
            // setTextSize(float) takes scaled pixels, so 22 follows the user's font scale.
            newHardVerson.setTextSize(22);


        }


    }

    public void getIntens() {
        IsHaveNewVerson = getIntent().getBooleanExtra("IsHaveVerson", false);
        downverson = getIntent().getStringExtra("downverson");
        newverson = getIntent().getStringExtra("newverson");
        versonContent = getIntent().getStringExtra("versoncontent");
        // With the 0l default, a missing extra yields 0 rather than null for these Long fields.
        curVersion = getIntent().getLongExtra("curVersion",0l);
        updateVersion = getIntent().getLongExtra("updateVersion",0l);
        getCameraInfoResulet = (GetCameraInfoResulet) getIntent().getSerializableExtra("getCameraInfoResulet");


    }  public void camera() {
        String url = String.format("%s/api/GetCameraIsOnline?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCameraIsOnline getCameraIsOnline = new GetCameraIsOnline();
        getCameraIsOnline.setSc("YOUR_SC_PLACEHOLDER");
        getCameraIsOnline.setSv("YOUR_SV_ONLINE_PLACEHOLDER");
        getCameraIsOnline.setUN(SharedPreference.readUn(this));
        getCameraIsOnline.setAccessToken(SharedPreference.readToken(this));
        getCameraIsOnline.setCameraID(getCameraInfoResulet.getCameraID());
        // value takes precedence; values is read only when value is null, and must then be set
        // itself.
        if (DeviceBindingActivity.value != null){
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.value.getCareUserID());
        }else{
            getCameraIsOnline.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
        }
        final String re = gson.toJson(getCameraIsOnline);
        request.add("content", re);

        // The handler is created on the main thread, so loopj delivers onSuccess and onFailure on
        // that thread and the UI calls in them run there.
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    Log.e("0000", new String(bytes));

                try {



                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // If ResultMessage is "1000" but ReturnValue is false, isonlin is left as it
                    // was rather than reset.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        if(jsonObject.getBoolean("ReturnValue")){
                            isonlin = true;
                        }

                    } else {

                        isonlin = false;

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key also leaves isonlin unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                Intent success  = new Intent(HardUpgradActivity.this, CameraSetWiFiExptionActivity.class);
                // With CLEAR_TOP, if that activity is already in the task, the activities above
                // it, this one included, are finished and it is brought forward.
                success.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(success);
            }
        });

    }

    public void getCameraInfo() {

        String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        final GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("YOUR_SC_PLACEHOLDER");
        getCameraInfo.setSv("YOUR_SV_INFO_PLACEHOLDER");
        getCameraInfo.setUN(SharedPreference.readUn(this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(this));
        if (DeviceBindingActivity.value != null) {
            getCameraInfo.setCareUserID(DeviceBindingActivity.value.getCareUserID());

        } else {
            getCameraInfo.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
        }
        // Unlike camera(), the camera ID here comes from DeviceBindingActivity.deviceid rather
        // than from getCameraInfoResulet.
        getCameraInfo.setCameraID(DeviceBindingActivity.deviceid);
        final String re = gson.toJson(getCameraInfo);
        request.add("content", re);

        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                Log.e("6543", new String(bytes));

                try {

                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // ReturnValue holds a JSON string that Gson parses a second time. The
                        // result overwrites the object received from the intent.
                        getCameraInfoResulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                        // isonlin from the earlier request is checked before the camera's own
                        // isOnline(), so a failed check from camera() blocks the upgrade even when
                        // this response reports the camera online.
                        if (isonlin) {
                            // Upgrade requires: camera online, charging, and more than 20M free on the SD card
                            if (getCameraInfoResulet.isOnline() && getCameraInfoResulet.getPowerStatus() == 1 && getCameraInfoResulet.getAvailableCapacity() > 20) {
                                Intent in = new Intent(HardUpgradActivity.this, HardIsUpGradingActivity.class);
                                in.putExtra("curVersion",curVersion);
                                in.putExtra("updateVersion",updateVersion);
                                startActivity(in);
                            }else{

                                // Reached when any of the three conditions fails. For example,
                                // online with power status 1 but available capacity exactly 20
                                // lands here, because the capacity comparison is strict.
                                AlertDialog dialog = new AlertDialog.Builder(HardUpgradActivity.this).setTitle("摄像头必须满足以下条件才可以进行固件升级：")
                                        .setMessage("1.摄像头处于“正在充电”状态（将摄像头进行充电）；\n2.SD卡存在且剩余容量不小于20M；\n3.摄像头指示灯常绿显示；")
                                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();

                                            }
                                        })
                                        .create();
                                // Back and outside touches cannot close the dialog; only the
                                // positive button dismisses it.
                                dialog.setCancelable(false);
                                dialog.show();
                            }

                        } else {
                            utils.alert("指令下发失败，请稍后尝试", HardUpgradActivity.this);
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // Any other code is parsed as a number and handed to ResultDealWith.
                        // parseDouble needs ResultMessage to be numeric, and the
                        // NumberFormatException it throws otherwise is not a JSONException, so the
                        // catch below does not handle it.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), HardUpgradActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                // A network failure here only shows an alert and keeps the user on this screen,
                // whereas a failed online check in camera() opens the Wi-Fi exception screen.
                utils.alert("网络不可用，请检查网络环境", HardUpgradActivity.this);
            }
        });

    }

}
