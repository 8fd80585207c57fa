/*
 * Settings screen for the nurse device whose ID is stored in SharedPreference. onCreate finds the
 * views, attaches onClick to every row, then inInter fetches the device info; its reply fills the
 * name, owner and online labels and stores infoBean, which most rows need before they can open
 * their sub-screens. The online state greys out or restores the wifi, update, auto-update and
 * delete controls. Deleting goes through a confirmation dialog and posts the removal, and a return
 * value of "1" closes both this screen and the main nurse screen. onRestart repeats the fetch.
 */
package com.elvetec.newcare.ui.nurse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfo;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfoBean;
import com.elvetec.newcare.bean.Nurse.NurseReportWifiBean;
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

public class NurseSetting_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView Back;
    private TextView Equidname;
    private TextView name;
    private TextView wifiname;
    private RelativeLayout Nurse_name;
    private RelativeLayout Nurse_wifi;
    private RelativeLayout Nurse_infor;
    private RelativeLayout Nurse_delete;
    private RelativeLayout Nurse_updata;
    Gson gson = new Gson();
    /**
     * Null until the first reply with ResultMessage "1000"; onClick treats it as the loaded flag.
     */
    private MNurseGetDeviceInfoBean infoBean;
    private ImageView isupdata;
    /**
     * Taken from the "isupdata" extra; when it is true the update marker image is made visible,
     * otherwise the marker keeps its layout visibility.
     */
    private boolean updata = false;
    private Switch aotuupdata;
    private TextView nurse_setting_isupdata_text;
    private TextView delete_first;
    private TextView aotu_first;
    private TextView updata_first;
    private TextView wifi_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting);
        initlayout();
        initlistener();
        inInter();
    }

    private void initlayout() {
        Nurse_name = (RelativeLayout) findViewById(R.id.seting_name);
        Nurse_wifi = (RelativeLayout) findViewById(R.id.setting_wifi);
        Nurse_infor = (RelativeLayout) findViewById(R.id.setting_infor);
        Nurse_delete = (RelativeLayout) findViewById(R.id.setting_delete);
        Nurse_updata = (RelativeLayout) findViewById(R.id.setting_updata);
        Back = (TextView) findViewById(R.id.device_binding_back);
        delete_first = (TextView) findViewById(R.id.delete_first);
        aotu_first = (TextView) findViewById(R.id.aotu_first);
        updata_first = (TextView) findViewById(R.id.updata_first);
        wifi_first = (TextView) findViewById(R.id.wifi_first);
        Equidname = (TextView) findViewById(R.id.setting_equipment_name);
        name = (TextView) findViewById(R.id.setting_name);
        wifiname = (TextView) findViewById(R.id.setting_isonline);
        nurse_setting_isupdata_text = (TextView) findViewById(R.id.nurse_setting_isupdata_text);
        isupdata = (ImageView) findViewById(R.id.nurse_setting_isupdata);
        aotuupdata = (Switch) findViewById(R.id.setting_aotuupdata);
        updata = getIntent().getBooleanExtra("isupdata", false);
        if (updata) {
            isupdata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must run before the fetch reply arrives, because setOnClickListener makes a view clickable
     * again; the later isonline or isoffline call is what decides whether those rows respond.
     */
    private void initlistener() {
        Nurse_name.setOnClickListener(this);
        Nurse_wifi.setOnClickListener(this);
        Nurse_infor.setOnClickListener(this);
        Nurse_delete.setOnClickListener(this);
        Nurse_updata.setOnClickListener(this);
        Back.setOnClickListener(this);
    }

    /**
     * Posts the credentials and the stored nurse ID as JSON in the "content" field. Only a "1000"
     * reply updates the screen; other codes and network failures leave the labels unchanged.
     */
    private void inInter() {
        String url = RequestUrl.getMNurse_GetDeviceInfo();
        RequestParams request = new RequestParams();
        MNurseGetDeviceInfo result = new MNurseGetDeviceInfo();
        result.setSC("YOUR_SC");
        result.setSV("YOUR_SV_GET_DEVICE_INFO");
        result.setUN(SharedPreference.readUn(this));
        result.setAccessToken(SharedPreference.readToken(this));
        result.setNurseID(SharedPreference.readNurseID(this));
        String re = gson.toJson(result);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("0000", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // "ReturnValue" holds a JSON string that Gson maps onto
                        // MNurseGetDeviceInfoBean.
                        MNurseGetDeviceInfoBean infoBean1 = gson.fromJson(jsonObject.getString("ReturnValue"), MNurseGetDeviceInfoBean.class);
                        infoBean = infoBean1;
                        Equidname.setText(infoBean1.getNamed());
                        name.setText(infoBean1.getOwnerUserName());
                        // Online shows the status text and enables the controls; offline shows the
                        // offline text and greys them out.
                        if (infoBean1.getOnline()) {
                            wifiname.setText("在线");
                            isonline();
                        } else {
                            wifiname.setText("离线");
                            isoffline();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until infoBean is loaded, only back and delete respond, because every other branch reads
        // infoBean; tapping the name row during the fetch does nothing.
        if (infoBean == null && v.getId() != R.id.device_binding_back && v.getId() != R.id.setting_delete) {
            return;
        }
        switch (v.getId()) {
            case R.id.device_binding_back:
                finish();
                break;
            case R.id.seting_name:
                Intent intent = new Intent(this, NurseSetting_Name_Activity.class);
                intent.putExtra("nursename", infoBean.getNamed());
                startActivity(intent);
                break;
            case R.id.setting_wifi:
                // The wifi screen opens only when the device reported wifi info; otherwise the tap
                // is ignored.
                if (infoBean.getWifiInfo() != null) {
                    Intent intent1 = new Intent(this, NurseSetting_Wifi_Activity.class);
                    intent1.putExtra("wifiinfo", infoBean.getWifiInfo());
                    startActivity(intent1);
                }
                break;
            case R.id.setting_infor:
                // Passes the brand, name, type, ID, serial number and version fields as separate
                // extras, and logs the brand and type.
                Intent intent2 = new Intent(this, NurseSetting_Information_Activity.class);
                intent2.putExtra("brand", infoBean.getBrand());
                intent2.putExtra("name", infoBean.getNamed());
                intent2.putExtra("eqname", infoBean.getDeviceType());
                intent2.putExtra("eqid", infoBean.getNurseID());
                intent2.putExtra("sn", infoBean.getSN());
                intent2.putExtra("fedition", infoBean.getFirmwareVersionDisplay());
                intent2.putExtra("hedition", infoBean.getHardwareVersionDisplay());
                Log.e("brand", "" + infoBean.getBrand());
                Log.e("getDeviceType", "" + infoBean.getDeviceType());
                startActivity(intent2);
                break;
            case R.id.setting_updata:
                Intent intent4 = new Intent(this, NurseSetting_Updata_Activity.class);
                intent4.putExtra("FirmwareVersionDisplay", infoBean.getFirmwareVersionDisplay());
                startActivity(intent4);
                break;
            case R.id.setting_delete:
                deletedevices();
                break;
        }
    }

    private void deletedevices() {
        // Removal happens only from the positive button; cancel just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("是否确认删除此设备，删除后设备所有信息将被清除").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                devicesoffline();
            }
        }).create().show();
    }

    private void devicesoffline() {
        // Sends the nurse ID and the stored care user ID, with credentials, to the delete
        // endpoint.
        String url = RequestUrl.getMNurse_Delete();
        RequestParams request = new RequestParams();

        NurseReportWifiBean wifiBean = new NurseReportWifiBean();
        wifiBean.setSC("YOUR_SC");
        wifiBean.setSV("YOUR_SV_NURSE_DELETE");
        wifiBean.setUN(SharedPreference.readUn(this));
        wifiBean.setNurseID(SharedPreference.readNurseID(this));
        wifiBean.setCareUserID(SharedPreference.readCareUserID(this));
        wifiBean.setAccessToken(SharedPreference.readToken(this));

        String re = gson.toJson(wifiBean);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject object = new JSONObject(new String(bytes));
                    String resultmessage = (object.getString("ResultMessage"));
                    // Only ResultMessage "1000" together with ReturnValue "1" greys the rows and
                    // finishes both NurseMain_Activity.activity and this activity.
                    if (object.getString("ResultMessage").equals("1000")) {
                        if (object.getString("ReturnValue").equals("1")) {
                            Log.e("gogogog", "download");
                            isoffline();
                            NurseMain_Activity.activity.finish();
                            finish();
                        }
                    }
                    // Runs for every reply, including one that has just finished the screens, so
                    // ResultDealWith always receives the code.
                    ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), NurseSetting_Activity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure only shows an alert, and the screen stays open.
                utils.alert("解绑失败，请重新尝试", NurseSetting_Activity.this);
            }
        });
    }

    /**
     * Greys the four row labels to #d7d7d7 and disables the wifi, update, auto-update and delete
     * controls; the name and info rows stay usable.
     */
    private void isoffline() {
        delete_first.setTextColor(Color.parseColor("#d7d7d7"));
        aotu_first.setTextColor(Color.parseColor("#d7d7d7"));
        updata_first.setTextColor(Color.parseColor("#d7d7d7"));
        wifi_first.setTextColor(Color.parseColor("#d7d7d7"));
        Nurse_wifi.setClickable(false);
        Nurse_updata.setClickable(false);
        aotuupdata.setClickable(false);
        Nurse_delete.setClickable(false);
    }

    /**
     * Reverses isoffline: the labels go back to #222222 and the same four controls become
     * clickable again.
     */
    private void isonline() {
        delete_first.setTextColor(Color.parseColor("#222222"));
        aotu_first.setTextColor(Color.parseColor("#222222"));
        updata_first.setTextColor(Color.parseColor("#222222"));
        wifi_first.setTextColor(Color.parseColor("#222222"));
        Nurse_wifi.setClickable(true);
        Nurse_updata.setClickable(true);
        aotuupdata.setClickable(true);
        Nurse_delete.setClickable(true);
    }

    /**
     * Fetches again whenever the activity returns after being stopped, such as when a sub-screen
     * it started is closed, so the labels and infoBean reflect the latest reply.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        inInter();
    }
}
