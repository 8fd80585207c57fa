/*
 * Shows the Wi-Fi entries passed in by the starting intent and lets the user make another entry
 * the connected one with a tap, or delete an entry from a long-press context menu. Both actions
 * first change the shared wifiInfoBean list in place. updataWiFi then serializes the whole list,
 * together with the user fields read from SharedPreference, into a JSON "content" form field, and
 * requestwifi posts it; a successful reply redraws the list. The add button opens another screen
 * for a result, and when it returns OK, inInter fetches device info and replaces the list with the
 * server's Wi-Fi entries.
 */
package com.elvetec.newcare.ui.nurse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.View.progress2;
import com.elvetec.newcare.adapater.nurseAdapter.NurseWifiAdapter;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfo;
import com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo.MNurseGetDeviceInfoBean;
import com.elvetec.newcare.bean.Nurse.NurseReportWifiBean;
import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.T;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NurseSetting_Wifi_Activity extends AppCompatActivity implements View.OnClickListener {
    TextView back, add;
    ListView wifilist;
    NurseWifiAdapter wifiadapter;
    /**
     * Set by the long-press listener before the context menu appears, so the delete menu item and
     * the confirmation dialog both act on the row that was pressed.
     */
    int removepostion = 0;
    int timecount = 0;
    int selectpostion = 0;
    Gson gson = new Gson();
    // 更新WiFi进度
    progress progressdialog;
    progress2 progressDialog;
    /**
     * Set when the add screen returns OK and cleared by the failure handler before it calls
     * inInter again, so a failed device-info fetch after adding is retried once, not repeatedly.
     */
    boolean isforresulet = false;
    /**
     * One list backs the adapter, the local edits and the upload body; inInter swaps in a new list
     * from the server.
     */
    ArrayList<WifiInfoBean> wifiInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_setting_wifi);
        intlayout();
        intlesent();
    }

    private void intlayout() {
        back = (TextView) findViewById(R.id.camerawifilist_back);
        add = (TextView) findViewById(R.id.nurse_wifilist_add);
        wifilist = (ListView) findViewById(R.id.nurse_wifilist);
    }

    private void intlesent() {
        // The add screen is later given this same list through the "wifiinfo" extra.
        wifiInfoBean = (ArrayList<WifiInfoBean>) getIntent().getSerializableExtra("wifiinfo");
        wifiadapter = new NurseWifiAdapter(wifiInfoBean, NurseSetting_Wifi_Activity.this);
        wifilist.setAdapter(wifiadapter);
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        wifilist.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item id 0 is the id that onContextItemSelected matches to start the delete.
                menu.add(0, 0, 0, "删除");
            }
        });
        wifilist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                removepostion = position;
                // Returning false leaves the long press unconsumed, so the list goes on to open
                // the context menu registered above, with removepostion already set.
                return false;
            }
        });

        wifilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only a row that is not already connected starts a switch; tapping the current
                // network does nothing.
                if (!((WifiInfoBean) parent.getAdapter().getItem(position)).getConnected()) {
                    Log.e("NurseSetting_Wifi", "点击WiFI");
                    timecount = 0;
                    progressDialog = new progress2(NurseSetting_Wifi_Activity.this, "WiFi切换中，请耐心等待");
                    progressDialog.show();
                    selectpostion = position;
                    // Mode 1 makes this row the connected entry.
                    updataWiFi(selectpostion, 1);
                }
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Item id 0 is the only case handled, and it reads the row stored at long-press time.
            case 0:
                show(((WifiInfoBean) wifiadapter.getItem(removepostion)).getWifiname());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camerawifilist_back:
                finish();
                break;
            case R.id.nurse_wifilist_add:
                Intent addWiFi = new Intent(NurseSetting_Wifi_Activity.this, NurseSetting_Addwifi_Activity.class);
                addWiFi.putExtra("wifiinfo", wifiInfoBean);
                // Request code 333 is the one onActivityResult checks.
                startActivityForResult(addWiFi, 333);
                break;
        }
    }

    void show(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("删除WiFi").setMessage("您确定要删除" + msg + "吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 判断WiFi是否使用
                        if (((WifiInfoBean) wifiadapter.getItem(removepostion)).getConnected()) {
                            T.showShort(NurseSetting_Wifi_Activity.this, "使用此网络，无法删除");
                        } else {
                            if (progressdialog != null) {
                                progressdialog.show();
                            }
                            // Mode 0 removes the row.
                            updataWiFi(removepostion, 0);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    //更新WiFi
    private void updataWiFi(int selectpostion, int isselect) {
        // Mode 1 clears every flag and then sets the chosen one, so for three entries and index 2
        // the flags end as false, false, true. Mode 0 removes the row and refreshes the list at
        // once. Any other value uploads the list unchanged.
        if (isselect == 1) {
            //选中WiFi操作
            for (int i = 0; i < wifiInfoBean.size(); i++) {
                wifiInfoBean.get(i).setConnected(false);
            }
            wifiInfoBean.get(selectpostion).setConnected(true);
        } else if (isselect == 0) {
            //删除WiFi操作
            wifiInfoBean.remove(selectpostion);
            wifiadapter.notifyDataSetChanged();
        }
        // The full list is sent, not only the changed entry, so the server receives the complete
        // resulting set.
        String url = RequestUrl.getMNurse_UploadWifiInfo();
        RequestParams request = new RequestParams();
        NurseReportWifiBean wifiBean = new NurseReportWifiBean();
        wifiBean.setSC("<SC_PLACEHOLDER>");
        wifiBean.setSV("<SV_UPLOAD_WIFI_PLACEHOLDER>");
        wifiBean.setUN(SharedPreference.readUn(NurseSetting_Wifi_Activity.this));
        wifiBean.setNurseID(SharedPreference.readNurseID(NurseSetting_Wifi_Activity.this));
        wifiBean.setCareUserID(SharedPreference.readCareUserID(NurseSetting_Wifi_Activity.this));
        wifiBean.setAccessToken(SharedPreference.readToken(NurseSetting_Wifi_Activity.this));
        wifiBean.setWifiArray(wifiInfoBean);
        String re = gson.toJson(wifiBean);
        request.add("content", re);
        Log.e("MNurse_UploadWifiInfo: ", url);
        requestwifi(re, url, request);
    }


    /**
     * 获取json 网络访问
     *
     * @param re
     * @param url
     */
    private void requestwifi(final String re, final String url, final RequestParams request) {
        InnovationClient.getInstance().post(NurseSetting_Wifi_Activity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] body) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(body));
                    String resultMessage = jsonObject.getString("ResultMessage");
                    // Every reply is handed to ResultDealWith as a number before the success check
                    // below.
                    ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), NurseSetting_Wifi_Activity.this);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // The list is rebuilt only when ResultMessage is "1000" and ReturnValue is
                        // "1". The new adapter wraps the same list that was already edited, so the
                        // local change remains either way.
                        if (jsonObject.getString("ReturnValue").equals("1")) {
                            wifiadapter = new NurseWifiAdapter(wifiInfoBean, NurseSetting_Wifi_Activity.this);
                            wifilist.setAdapter(wifiadapter);
                            wifiadapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] body, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", NurseSetting_Wifi_Activity.this);
                // The request is not posted again after the alert.
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 333 with RESULT_OK triggers a fetch; a cancelled add leaves the list as it is.
        if (requestCode == 333 && resultCode == RESULT_OK) {
            isforresulet = true;
            inInter();
        }
    }

    private void inInter() {
        String url1 = RequestUrl.getMNurse_GetDeviceInfo();
        RequestParams request1 = new RequestParams();
        MNurseGetDeviceInfo result = new MNurseGetDeviceInfo();
        result.setSC("<SC_PLACEHOLDER>");
        result.setSV("<SV_GET_DEVICE_INFO_PLACEHOLDER>");
        result.setUN(SharedPreference.readUn(NurseSetting_Wifi_Activity.this));
        result.setAccessToken(SharedPreference.readToken(NurseSetting_Wifi_Activity.this));
        result.setNurseID(SharedPreference.readNurseID(NurseSetting_Wifi_Activity.this));
        String re = gson.toJson(result);
        request1.add("content", re);
        Log.e("MNurse_UploadWifiInfo", re);
        InnovationClient.getInstance().post(NurseSetting_Wifi_Activity.this, url1, request1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] body) {
                Log.e("0000", new String(body));
                try {
                    JSONObject jsonObject = new JSONObject(new String(body));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // ReturnValue holds a JSON string that Gson decodes. Its Wi-Fi list
                        // becomes wifiInfoBean, so later edits, uploads and the add screen work on
                        // the server's copy.
                        MNurseGetDeviceInfoBean getBean = gson.fromJson(jsonObject.getString("ReturnValue"), MNurseGetDeviceInfoBean.class);
                        wifiInfoBean = getBean.getWifiInfo();
                        wifiadapter = new NurseWifiAdapter(wifiInfoBean, NurseSetting_Wifi_Activity.this);
                        wifilist.setAdapter(wifiadapter);
                        wifiadapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] body, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", NurseSetting_Wifi_Activity.this);
                // A retry happens only while the flag is still set from onActivityResult.
                if (isforresulet) {
                    isforresulet = false;
                    inInter();
                }
            }
        });
    }
}
