/*
 * Shows the details of the device held in PositioningActivty's static result and lets the user who
 * bound it remove it. initView fills the labels from that shared object and shows the remove
 * button only when the device's binding user ID matches the logged-in user's ID from
 * HomeFragmentNew; anyone else sees a note naming who added the device. Tapping remove opens a
 * confirm dialog that cannot be cancelled. Confirming posts a JSON request under the form field
 * "content". A "1000" result reopens DeviceBindingActivity, and any other result code is passed to
 * ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.UnBandingDevice;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息页面
 *
 */
public class DeviceUnbundlingActivity extends Activity implements View.OnClickListener {
    /**
     * Label views are filled once in initView; nojc holds the note shown in place of the remove
     * button.
     */
    TextView back, nojc, pinpai, named, type, deviceid, yingjian, zhaungtai;
    Button unBanding;
    /**
     * Used only to serialize the unbind request into JSON.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info_unbundling);
        // initView must run before initClick, because initClick registers listeners on the views
        // that initView looks up; reversed, both calls would hit null fields.
        initView();
        initClick();
    }

    private void initClick() {
        unBanding.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.device_unbinding_back);
        nojc = (TextView) findViewById(R.id.device_binding_unvundling_notx);
        pinpai = (TextView) findViewById(R.id.device_info_unvundling_pinpai);
        named = (TextView) findViewById(R.id.device_info_unvundling_named);
        type = (TextView) findViewById(R.id.device_info_unvundling_deviceid_device_type);
        deviceid = (TextView) findViewById(R.id.device_info_unvundling_deviceid);
        yingjian = (TextView) findViewById(R.id.device_info_unvundling_yingjian);
        zhaungtai = (TextView) findViewById(R.id.device_info_unvundling_zhuangtai);
        unBanding = (Button) findViewById(R.id.device_binding_unvundling_jiechu);

        // When no device result is held, every label keeps its layout text and the button and note
        // keep their layout visibility.
        if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
            if (PositioningActivty.getCareUserDeviceInfoResulet.getBrand() != null) {
                pinpai.setText(PositioningActivty.getCareUserDeviceInfoResulet.getBrand());
            }
            if (PositioningActivty.getCareUserDeviceInfoResulet.getNamed() != null) {
                named.setText(PositioningActivty.getCareUserDeviceInfoResulet.getNamed());
            }
            // Type 1 shows "App" and 2 shows the smart-watch label; any other value leaves the
            // layout text unchanged.
            if (PositioningActivty.getCareUserDeviceInfoResulet.getDeviceType() == 1) {
                type.setText("App");
            } else if (PositioningActivty.getCareUserDeviceInfoResulet.getDeviceType() == 2) {
                type.setText("智能手表");
            }
            if (PositioningActivty.getCareUserDeviceInfoResulet.getDeviceID() != null) {
                deviceid.setText(PositioningActivty.getCareUserDeviceInfoResulet.getDeviceID());
            }
            // The hardware version is shown only when positive, so 3 shows "3", while 0 or a
            // negative value keeps the layout text.
            if (PositioningActivty.getCareUserDeviceInfoResulet.getHardwareVersion() > 0) {
                yingjian.setText(PositioningActivty.getCareUserDeviceInfoResulet.getHardwareVersion() + "");
            }
            if (PositioningActivty.getCareUserDeviceInfoResulet.isBanding()) {
                zhaungtai.setText("手表已被用户添加");
            } else {
                zhaungtai.setText("手表未被用户添加");
            }
            // Only the binding user may remove the device, so the button and the note are shown as
            // exact opposites.
            if (PositioningActivty.getCareUserDeviceInfoResulet.getBandingUserID() == HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()) {
                unBanding.setVisibility(View.VISIBLE);
                nojc.setVisibility(View.GONE);
            } else {
                unBanding.setVisibility(View.GONE);
                nojc.setVisibility(View.VISIBLE);
                // The binder is named by user name when the server sent one, and by phone number
                // otherwise.
                if (PositioningActivty.getCareUserDeviceInfoResulet.getBandingUserName() != null) {
                    nojc.setText("此设备由" + PositioningActivty.getCareUserDeviceInfoResulet.getBandingUserName() + "添加，只有此人有删除设备的权限");
                } else {
                    nojc.setText("此设备由" + PositioningActivty.getCareUserDeviceInfoResulet.getBandingUserPhone() + "添加，只有此人有删除设备的权限");
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the two cases cover both views registered in initClick.
        switch (v.getId()) {
            case R.id.device_unbinding_back:
                finish();
                break;
            case R.id.device_binding_unvundling_jiechu:
                // The positive button sends the unbind request, and the negative button only
                // closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(DeviceUnbundlingActivity.this).setTitle("提示").setMessage("确认是否要删除").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = String.format("%s/api/UnBandingDevice?App=Care", Config.OpenUrl);
                        RequestParams request = new RequestParams();
                        UnBandingDevice unBandingDevice = new UnBandingDevice();
                        unBandingDevice.setSc("YOUR_SC_KEY");
                        unBandingDevice.setSv("YOUR_UNBANDING_SV_KEY");
                        // The stored user name and access token identify the caller to the server.
                        unBandingDevice.setUN(SharedPreference.readUn(DeviceUnbundlingActivity.this));
                        unBandingDevice.setAccessToken(SharedPreference.readToken(DeviceUnbundlingActivity.this));
                        // The device ID and owner user ID are read again from PositioningActivty's
                        // static result at the moment the user confirms.
                        unBandingDevice.setDeviceID(PositioningActivty.getCareUserDeviceInfoResulet.getDeviceID());
                        unBandingDevice.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet.getOwnerUserID());
                        String re = gson.toJson(unBandingDevice);
                        // The whole request object travels as JSON in the single form field
                        // "content".
                        request.add("content", re);
                        InnovationClient.getInstance().post(DeviceUnbundlingActivity.this, url, request, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                Log.e("0000", new String(responseBody));
                                try {
                                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                                    // Only the exact string "1000" takes the success path.
                                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                                        // 重新初始化“我的设备”页面
                                        Intent intent = new Intent(DeviceUnbundlingActivity.this, DeviceBindingActivity.class);
                                        // Passes back whichever of DeviceBindingActivity's static
                                        // value or values is set, preferring value, under its own
                                        // extra key, so the rebuilt page gets the same input it
                                        // was opened with.
                                        if (DeviceBindingActivity.value != null) {
                                            intent.putExtra("value", DeviceBindingActivity.value);
                                        } else {
                                            intent.putExtra("values", DeviceBindingActivity.values);
                                        }
                                        // CLEAR_TOP means that if DeviceBindingActivity is already
                                        // in the back stack, the activities above it, including
                                        // this one, are closed.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        // 否则调用ResultDealWith 中的方法，弹出对话框提示错误
                                        String resultmessage = jsonObject.getString("ResultMessage");
                                        // Any other code is parsed as a number and handed to
                                        // ResultDealWith with this activity as the context.
                                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DeviceUnbundlingActivity.this);
                                    }
                                } catch (JSONException e1) {
                                    // A body that is not valid JSON is only printed, and the user
                                    // sees no message.
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // Any transport error or non-success status is reported to the
                                // user as the network being unavailable.
                                Log.e("weather-result", "请求失败");
                                utils.alert("网络不可用，请检查网络环境", DeviceUnbundlingActivity.this);
                            }
                        });
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
                // The back key and outside touches cannot dismiss the dialog, so the user must
                // pick yes or no.
                dialog.setCancelable(false);
                dialog.show();


                break;
        }
    }
}
