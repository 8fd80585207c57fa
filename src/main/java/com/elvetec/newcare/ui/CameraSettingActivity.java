/*
 * Runs the settings screen for one camera. It keeps that camera in bean and mirrors it into the
 * shared CFLConfig cache, so a restart without extras can reuse it. onCreate takes the camera from
 * the intent or from the cache, shows it, and fetches it from the server when neither has one.
 * onRestart and a name report from the camera fetch it again, so the labels catch up with edits
 * made on child screens. Server calls post one JSON "content" field and treat ResultMessage "1000"
 * as success.
 */
package com.elvetec.newcare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DeleteCamera;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.WiFiBean;
import com.elvetec.newcare.goolink.activity.BaseResultActivity;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.modle.update;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头设置
 * <p>
 * Settings of the camera shown in RealTimeActivity: rename (RealCameraNameActivity), saved WiFi
 * networks (WifiListActivity), firmware upgrade (HardUpgradActivity), device details
 * (DeviceInfoActivity2) and delete. Opened from the live view with extras bean
 * (GetCameraInfoResulet) and owueruserid; the upgrade screens bring it back with CLEAR_TOP and no
 * extras, so it then works from CFLConfig.getCameraInfoResulet. WiFi and upgrade talk to the
 * camera through the live view's connection (sendDataListener), so they need the live view open.
 */
public class CameraSettingActivity extends BaseResultActivity implements View.OnClickListener {

    /** Kept across the CLEAR_TOP restarts, which carry no extras. */
    private static int owueruserid;

    private TextView name;
    private TextView wifi;
    private TextView version;
    private GetCameraInfoResulet bean;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setting);
        // This is null on the CLEAR_TOP restarts, which carry no extras.
        bean = (GetCameraInfoResulet) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            CFLConfig.getCameraInfoResulet = bean;
            // When the extra is absent, the camera owner's user ID is used as the default.
            owueruserid = getIntent().getIntExtra("owueruserid", bean.getOwnerUserID());
        } else {
            bean = CFLConfig.getCameraInfoResulet;
        }
        initView();
        // This runs before the fetch so a cached camera shows at once; showCamera does nothing
        // while bean is null.
        showCamera();
        if (bean == null) {
            // Nothing cached: ask the server for the camera the device list last opened.
            getCameraInfo();
        }
    }

    private void initView() {
        name = (TextView) findViewById(R.id.camera_setting_name);
        wifi = (TextView) findViewById(R.id.camera_setting_wifi);
        version = (TextView) findViewById(R.id.camera_setting_version);
        findViewById(R.id.camera_setting_back).setOnClickListener(this);
        findViewById(R.id.camera_setting_name_row).setOnClickListener(this);
        findViewById(R.id.camera_setting_wifi_row).setOnClickListener(this);
        findViewById(R.id.camera_setting_upgrade_row).setOnClickListener(this);
        findViewById(R.id.camera_setting_info_row).setOnClickListener(this);
        findViewById(R.id.camera_setting_delete).setOnClickListener(this);
    }

    private void showCamera() {
        if (bean == null) {
            return;
        }
        name.setText(bean.getNamed());
        version.setText(bean.getDisplayVersion());
        // The label stays empty when no saved network is marked as used.
        String ssid = "";
        if (bean.getWifiArray() != null) {
            for (WiFiBean w : bean.getWifiArray()) {
                // When several entries are flagged, the last one wins: for [A used, B, C used] the
                // label shows C.
                if (w.isUsed()) {
                    ssid = w.getSavedWifiSSID();
                }
            }
        }
        wifi.setText(ssid);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the bean check, so the user can always leave while the info is
        // still loading.
        switch (v.getId()) {
            case R.id.camera_setting_back:
                finish();
                return;
            default:
                break;
        }
        // Every other row needs the camera data. Tapping one while it is missing shows a notice
        // and retries the fetch.
        if (bean == null) {
            utils.alert("正在获取摄像头信息，请稍候", this);
            getCameraInfo();
            return;
        }
        switch (v.getId()) {
            case R.id.camera_setting_name_row: {
                Intent intent = new Intent(this, RealCameraNameActivity.class);
                intent.putExtra("name", bean.getNamed());
                startActivity(intent);
                break;
            }
            case R.id.camera_setting_wifi_row: {
                if (!isConnected()) {
                    break;
                }
                Intent intent = new Intent(this, WifiListActivity.class);
                // A missing list is replaced by an empty one, so the child screen always gets an
                // ArrayList extra.
                ArrayList<WiFiBean> array = bean.getWifiArray() == null ? new ArrayList<WiFiBean>() : bean.getWifiArray();
                intent.putExtra("array", array);
                intent.putExtra("res", bean);
                startActivity(intent);
                break;
            }
            case R.id.camera_setting_upgrade_row:
                if (isConnected()) {
                    checkVersion();
                }
                break;
            case R.id.camera_setting_info_row: {
                Intent intent = new Intent(this, DeviceInfoActivity2.class);
                intent.putExtra("device", bean);
                startActivity(intent);
                break;
            }
            case R.id.camera_setting_delete:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /** The WiFi and upgrade commands go over the live view's channel. */
    private boolean isConnected() {
        // Both the command listener and the live view's static activity must be set, or the
        // command would have no channel.
        if (sendDataListener == null || RealTimeActivity.activity == null) {
            utils.alert("摄像头未连接，请在实时画面连接成功后再试", this);
            return false;
        }
        return true;
    }

    /** CareUserID of the camera requests: the device list's user, else the login user. */
    private int careUserID() {
        // Precedence: the device list's CareUserID, then that screen's login user, then the home
        // screen's login user, and last the remembered owner ID.
        if (DeviceBindingActivity.value != null) {
            return DeviceBindingActivity.value.getCareUserID();
        }
        if (DeviceBindingActivity.values != null) {
            return DeviceBindingActivity.values.getLoginUserID();
        }
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            return HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID();
        }
        return owueruserid;
    }

    private String cameraID() {
        // Without a bean, this falls back to the ID the device binding screen last stored, which
        // can be null.
        return bean != null ? bean.getCameraID() : DeviceBindingActivity.deviceid;
    }

    /** GetCameraInfo: the name, WiFi list and version may have changed on the screens opened here. */
    private void getCameraInfo() {
        // With no camera ID there is nothing to ask for, so no request is sent.
        if (cameraID() == null) {
            return;
        }
        String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("YOUR_SC");
        getCameraInfo.setSv("YOUR_SV_GET_CAMERA_INFO");
        getCameraInfo.setUN(SharedPreference.readUn(this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(this));
        getCameraInfo.setCareUserID(careUserID());
        getCameraInfo.setCameraID(cameraID());
        // The whole request object travels as JSON text in the single form field "content".
        request.add("content", gson.toJson(getCameraInfo));
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String resultmessage = jsonObject.getString("ResultMessage");
                    if (resultmessage.equals("1000")) {
                        // ReturnValue is read as a string and parsed again by Gson into the camera
                        // bean. The result replaces both the local bean and the shared cache.
                        bean = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                        CFLConfig.getCameraInfoResulet = bean;
                        showCamera();
                    } else {
                        // Codes other than "1000" are parsed as numbers and passed to the shared
                        // result handler.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CameraSettingActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CameraSettingActivity.this);
            }
        });
    }

    /**
     * Asks the update server (config check_ver, as MainActivity does for the app) whether there is
     * firmware newer than the camera's FVersion, then opens HardUpgradActivity with the answer.
     * Reply: ReturnValue {HasNewVersion (1 = yes), Remark, UpdateVerNum, UpdateDisplayNum}.
     */
    private void checkVersion() {
        // The server config may not be loaded yet; without it there is no check_ver URL, so this
        // reports a network problem.
        if (CFLConfig.config == null || CFLConfig.config.getConfig() == null) {
            utils.alert("网络不可用，请检查网络环境", this);
            return;
        }
        String url = CFLConfig.config.getConfig().getCheck_ver();
        RequestParams request = new RequestParams();
        update u = new update();
        u.setSubKey(CFLConfig.subKey_android);
        u.setUniqueKey(CFLConfig.uniqueKey_android);
        // The camera's raw firmware version number is sent for the server to compare against.
        u.setVersionNum(bean.getFVersion());
        u.setSc("YOUR_UPDATE_SC");
        u.setSv("YOUR_UPDATE_SV");
        request.add("content", gson.toJson(u));
        // The camera is captured now, so the reply describes the camera that was checked, even if
        // a refetch replaces bean in the meantime.
        final GetCameraInfoResulet camera = bean;
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3234", new String(responseBody));
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    JSONObject value = new JSONObject(json.getString("ReturnValue"));
                    // A HasNewVersion of 1 gives true; 0 or a missing key gives false. The other
                    // opt calls fall back to "" or 0, so a bare reply still opens the upgrade
                    // screen as having no update.
                    boolean hasNew = value.optInt("HasNewVersion", 0) == 1;
                    Intent intent = new Intent(CameraSettingActivity.this, HardUpgradActivity.class);
                    intent.putExtra("IsHaveVerson", hasNew);
                    // Both the display strings and the raw version numbers of the current and new
                    // firmware are passed on.
                    intent.putExtra("downverson", camera.getDisplayVersion());
                    intent.putExtra("newverson", value.optString("UpdateDisplayNum", ""));
                    intent.putExtra("versoncontent", value.optString("Remark", ""));
                    intent.putExtra("curVersion", camera.getFVersion());
                    intent.putExtra("updateVersion", value.optLong("UpdateVerNum", 0L));
                    intent.putExtra("getCameraInfoResulet", camera);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.alert("获取固件版本失败", CameraSettingActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CameraSettingActivity.this);
            }
        });
    }

    private void confirmDelete() {
        // Only the positive button sends the delete request; the negative one just closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("删除设备")
                .setMessage("删除后将无法查看此摄像头，确定删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteCamera();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /** DeleteCamera; on success the live view and this screen close, and the list below reloads. */
    private void deleteCamera() {
        String url = String.format("%s/api/DeleteCamera?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DeleteCamera deleteCamera = new DeleteCamera();
        deleteCamera.setSc("YOUR_SC");
        deleteCamera.setSv("YOUR_SV_DELETE_CAMERA");
        deleteCamera.setUN(SharedPreference.readUn(this));
        deleteCamera.setAccessToken(SharedPreference.readToken(this));
        deleteCamera.setCareUserID(careUserID());
        deleteCamera.setCameraID(cameraID());
        request.add("content", gson.toJson(deleteCamera));
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String resultmessage = jsonObject.getString("ResultMessage");
                    if (resultmessage.equals("1000")) {
                        // Clearing the cache stops a later restart without extras from showing the
                        // deleted camera.
                        CFLConfig.getCameraInfoResulet = null;
                        if (RealTimeActivity.activity != null) {
                            // The live view closes too, since the camera it shows no longer
                            // exists.
                            RealTimeActivity.activity.finish();
                        }
                        finish();
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CameraSettingActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CameraSettingActivity.this);
            }
        });
    }

    /** The camera reported a new name. */
    @Override
    public void setCameraNickName(ReceiveModel receiveModel) {
        // The model's contents are not used; the whole camera record is fetched again instead.
        getCameraInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when returning from the child screens. The refetch is skipped while this
        // screen is finishing, so no request starts for a screen that is closing.
        if (!isFinishing()) {
            getCameraInfo();
        }
    }
}
