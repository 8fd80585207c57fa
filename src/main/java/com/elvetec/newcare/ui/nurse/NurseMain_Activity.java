package com.elvetec.newcare.ui.nurse;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfo;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfoBean;
import com.elvetec.newcare.bean.RequestUrl;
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

/**
 * 小护士主页
 * <p>
 * Player of the nurse robot whose NurseID and CareUserID are in SharedPreference (written by
 * DeviceBindingActivity or CaptureActivity). Started without extras. It first asks
 * MNurse_GetDeviceInfo whether the robot is online and stores that (writeNurseOnline), because the
 * tabs read the flag once when they are built; then it shows Music_Fragment, or Fm_Fragment when a
 * tab switches over. The settings button opens NurseSetting_Activity, whose unbind closes this
 * screen through {@link #activity}.
 */
public class NurseMain_Activity extends AppCompatActivity implements View.OnClickListener {

    /** The open nurse screen; NurseSetting_Activity finishes it after an unbind. */
    public static NurseMain_Activity activity = null;

    private TextView title;
    private final Gson gson = new Gson();
    /** The tab on screen: true music, false FM. */
    private boolean showingMusic = true;
    private boolean online = false;
    /** The robot reports firmware to upgrade (UpGradeType not 0); shown as a mark in settings. */
    private boolean isupdata = false;
    private boolean infoLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_main);
        activity = this;
        title = (TextView) findViewById(R.id.nurse_main_title);
        findViewById(R.id.nurse_main_back).setOnClickListener(this);
        findViewById(R.id.nurse_main_setting).setOnClickListener(this);
        getDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nurse_main_back:
                finish();
                break;
            case R.id.nurse_main_setting:
                Intent intent = new Intent(this, NurseSetting_Activity.class);
                intent.putExtra("isupdata", isupdata);
                startActivity(intent);
                break;
        }
    }

    /** Called by Fm_Fragment's music button, and when the robot turns to music. */
    public void gotoMusicFragment() {
        showTab(true);
    }

    /** Called by Music_Fragment's FM button, and when the robot turns to the radio. */
    public void gotoFmFragment() {
        showTab(false);
    }

    /**
     * A new fragment each time: the tabs read the robot's state and register their receivers
     * when their view is built, and unregister in onDestroy.
     */
    private void showTab(boolean music) {
        if (isFinishing()) {
            return;
        }
        showingMusic = music;
        Fragment fragment = music ? new Music_Fragment() : new Fm_Fragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.nurse_main_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * MNurse_GetDeviceInfo {SC, SV, UN, AccessToken, NurseID}: name and online state. The first
     * answer (or failure) shows the music tab; a later one rebuilds the tab only when the online
     * state changed.
     */
    private void getDeviceInfo() {
        String url = RequestUrl.getMNurse_GetDeviceInfo();
        RequestParams request = new RequestParams();
        MNurseGetDeviceInfo info = new MNurseGetDeviceInfo();
        info.setSC("YOUR_SC");
        info.setSV("YOUR_SV_GET_DEVICE_INFO");
        info.setUN(SharedPreference.readUn(this));
        info.setAccessToken(SharedPreference.readToken(this));
        info.setNurseID(SharedPreference.readNurseID(this));
        request.add("content", gson.toJson(info));
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("NurseDeviceInfo", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String resultmessage = jsonObject.getString("ResultMessage");
                    if (resultmessage.equals("1000")) {
                        MNurseGetDeviceInfoBean bean = gson.fromJson(jsonObject.getString("ReturnValue"),
                                MNurseGetDeviceInfoBean.class);
                        if (bean != null) {
                            if (bean.getNamed() != null) {
                                title.setText(bean.getNamed());
                            }
                            isupdata = bean.getUpGradeType() != 0;
                            setOnline(Boolean.TRUE.equals(bean.getOnline()));
                            return;
                        }
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), NurseMain_Activity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setOnline(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络连接不可用，请检查网络环境", NurseMain_Activity.this);
                setOnline(false);
            }
        });
    }

    private void setOnline(boolean isOnline) {
        boolean changed = online != isOnline;
        online = isOnline;
        SharedPreference.writeNurseOnline(this, isOnline);
        if (!infoLoaded) {
            infoLoaded = true;
            showTab(true);
        } else if (changed) {
            showTab(showingMusic);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings: the name, WiFi or online state may have changed.
        getDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
