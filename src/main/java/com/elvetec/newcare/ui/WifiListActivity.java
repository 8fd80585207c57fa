/*
 * Shows the camera's saved Wi-Fi networks passed in the launching intent and lets the user switch
 * the camera to one, delete one, or add one on another screen. Tapping an unused entry sends a
 * CHANGESAVEDWIFI message through sendDataListener; for connect types 0 and 1 it also starts a
 * 30-second watchdog (timers). When changeWIFI is called back, it sets changewifi and starts a
 * one-second poll (timer) that calls getCameraInfo on every fifth tick through the main-thread
 * handler. getCameraInfo compares the server's in-use network with the selected entry and shows a
 * success or failure dialog; if isforresulet is set after returning from the add screen, it only
 * reloads the list. Deleting goes through a context menu, a confirm dialog and removeWiFi, and
 * ends in deleteWIFI, which drops the row at removepostion.
 */
package com.elvetec.newcare.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.View.progress2;
import com.elvetec.newcare.adapater.WiFiListAdapater;
import com.elvetec.newcare.bean.ChangeWifiSend;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.SetWifiSend;
import com.elvetec.newcare.bean.WiFiBean;
import com.elvetec.newcare.goolink.activity.BaseResultActivity;
import com.elvetec.newcare.goolink.listener.ChannelListener;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.util.NetManager;
import com.elvetec.newcare.util.Config;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头WiFi列表
 *
 */
public class WifiListActivity extends BaseResultActivity implements View.OnClickListener, ChannelListener {
    protected String id = "1.0";
    protected int mark = 1;
    protected int channelId = 1;
    protected String wifiIp = "";
    protected int clientPort = 1001;
    /**
     * Progress dialog for a switch. It is created fresh on each tap of an unused entry and
     * dismissed by the watchdog or by getCameraInfo's outcome branches.
     */
    progress2 progressDialog;

    TextView back;
    TextView add;
    ListView list;
    WiFiListAdapater ada;
    ArrayList<WiFiBean> lists;
    /**
     * Row last long-pressed. The long-click listener records it before the context menu opens; the
     * delete menu item, the confirm dialog, removeWiFi and deleteWIFI all read it. The listener
     * returns false so the context menu still opens.
     */
    int removepostion = 0;
    /**
     * Row the user asked to switch to. changeWifiInfo reads it to build the message, and
     * getCameraInfo compares that row's ID with the in-use ID the server reports.
     */
    int selectpostion = 0;
    /**
     * Progress dialog for a delete. It is shown when a deletion is confirmed and dismissed in
     * deleteWIFI.
     */
    progress progressdialog;
    protected HandlerThread sendThread;
    private Handler sendHandler;
    /**
     * Created during field initialisation on the main thread, so messages posted from the Timer
     * thread in timer() are handled on the main looper, and getCameraInfo starts from there. The
     * message content is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getCameraInfo();
        }
    };
    private TimerTask timerTask;
    /**
     * Seconds elapsed in the post-switch poll. Every multiple of 5 triggers a refresh; above 90
     * while the camera reports offline, the switch is reported as failed.
     */
    int timecount = 0;
    private TimerTask timerTask2;
    /**
     * Seconds since the switch command was sent. Past 30, the watchdog gives up unless changewifi
     * has been set.
     */
    int timecount2 = 0;
    Gson gson = new Gson();
    /**
     * When true, the next getCameraInfo response only reloads the list and then clears the flag.
     * When false, the response is judged as the outcome of a switch.
     */
    boolean isforresulet = false;
    /**
     * Camera details passed in as the "res" extra. Each dialog's OK button copies its Goolink ID
     * and password, message key, camera ID and owner into the intent that reopens
     * RealTimeActivity.
     */
    GetCameraInfoResulet getCameraInfoResulet;
    /**
     * Set by the changeWIFI callback and cleared on each new switch attempt. The watchdog reads it
     * to choose between showing the failure dialog and simply stopping.
     */
    boolean changewifi=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.camerawifilist);
        progressdialog = new progress(this, "");
        wifiIp = NetManager.getWifiIp(WifiListActivity.this);
        // The list arrives as a serialized ArrayList under "array". The adapter and deleteWIFI
        // both work on this same list instance until getCameraInfo replaces it.
        lists = (ArrayList<WiFiBean>) getIntent().getSerializableExtra("array");
        getCameraInfoResulet = (GetCameraInfoResulet) getIntent().getSerializableExtra("res");
        isforresulet = false;
        initThread();
        // initView must run before initList and initClick, because both use the views it looks up.
        initView();
        initList();
        initClick();

    }

    private void initList() {
        ada = new WiFiListAdapater(lists, WifiListActivity.this);
        list.setAdapter(ada);
    }

    private void initClick() {
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        ItemOnLongClick1();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only entries the camera is not using start a switch; tapping the active network
                // does nothing. Both counters and changewifi are reset so that a previous
                // attempt's state cannot end this one early.
                if (!(((WiFiBean) (parent.getAdapter().getItem(position))).isUsed())) {
                    Log.e("4444", "点击WiFI");
                    timecount = 0;
                    timecount2 = 0;
                    changewifi = false;
                    progressDialog = new progress2(WifiListActivity.this, "WiFi切换中，请耐心等待");
                    progressDialog.show();
                    selectpostion = position;
                    changeWifiInfo();

                }

            }

        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                removepostion = position;
                return false;
            }
        });
    }

    private void initView() {
        back = (TextView) findViewById(R.id.camerawifilist_back);
        add = (TextView) findViewById(R.id.camerawifilist_add);
        list = (ListView) findViewById(R.id.camerawifilist_li);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camerawifilist_back:
                finish();
                break;
            case R.id.camerawifilist_add:
                Intent addWiFi = new Intent(WifiListActivity.this, AddCameraWiFiActiVity.class);
                // Request code 333 is checked in onActivityResult to refresh the list after a
                // network is added.
                startActivityForResult(addWiFi, 333);
                break;
        }
    }

    // 长按列表项时创建删除菜单
    private void ItemOnLongClick1() {
        list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The single item gets id 0, which onContextItemSelected matches to open the
                // delete confirmation.
                menu.add(0, 0, 0, "删除");
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Uses removepostion, set by the long-click listener, to name the SSID in the
                // confirm dialog.
                show((((WiFiBean) (ada.getItem(removepostion))).getSavedWifiSSID()));
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Starts a background HandlerThread whose handler forwards msg.obj to sendDataListener. A what
     * of 1 sends the string as bytes, the form used for connect types 0 and 1. A what of 2 sends
     * the string itself, the form used for type 3. Other values are ignored.
     */
    private void initThread() {

        sendThread = new HandlerThread("send");
        sendThread.start();

        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case 1:
                        sendDataListener.sendManuData(msg.obj.toString().getBytes(), true);
                        break;
                    case 2:
                        sendDataListener.sendManuData(msg.obj.toString(), true);
                        break;
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quits the send thread and cancels whichever timer tasks exist, so no further ticks start
        // polls or dialogs after the activity is gone.
        sendThread.quit();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
        }
    }

    /**
     * 删除WiFi
     */
    private void removeWiFi() {
        // Builds a DELSAVEDWIFI request for the long-pressed entry's ID and serializes it with
        // Gson. It sends bytes for connect types 0 and 1, a string for type 3, and nothing for
        // other types. The shown list changes only later, in deleteWIFI.
        SetWifiSend setWifiSend = new SetWifiSend();
        setBase(setWifiSend, "DELSAVEDWIFI");
        setWifiSend.setSavedWifiID(((WiFiBean) ada.getItem(removepostion)).getID());
        Gson gson = new Gson();
        String message = gson.toJson(setWifiSend);
        if (connectType == 0 || connectType == 1) {
            sendDataListener.sendManuData(message.getBytes(), true);
        } else if (connectType == 3) {
            sendDataListener.sendManuData(message, true);
        }
    }

    /**
     * 切换WiFi
     */
    protected void changeWifiInfo() {
        // Sends the selected entry's ID, SSID and password as a CHANGESAVEDWIFI request. Only the
        // byte path for types 0 and 1 starts the 30-second watchdog; for type 3 no timeout is
        // armed here.
        ChangeWifiSend changeWifiSend = new ChangeWifiSend();
        setBase(changeWifiSend, "CHANGESAVEDWIFI");
        changeWifiSend.setSavedWifiID(((WiFiBean) ada.getItem(selectpostion)).getID());
        changeWifiSend.setSavedWifiSSID(((WiFiBean) ada.getItem(selectpostion)).getSavedWifiSSID());
        changeWifiSend.setSavedWifiPassword(((WiFiBean) ada.getItem(selectpostion)).getSavedWifiPassword());
        Gson gson = new Gson();
        String message = gson.toJson(changeWifiSend);
        Log.e("5555", "" + connectType);
        if (connectType == 0 || connectType == 1) {

            sendDataListener.sendManuData(message.getBytes(), true);
            Log.e("4444", "点击WiFI发送指令");
            timers();
        } else if (connectType == 3) {
            sendDataListener.sendManuData(message, true);
        }
    }

    @Override
    public void onConnected(int mode, String ip, int port, int connectType) {

    }

    @Override
    public void onDisconnected(int errorCode, int connectType) {

    }

    @Override
    public void onVideoData(byte[] data, int frameIndex, int timestamp, int connectType, boolean isIFrame) {

    }

    @Override
    public void onAudioData(byte[] data, int timestamp, int connectType) {

    }

    @Override
    public void onIOCtrlByMenu(byte[] data, ReceiveModel model, int connectType) {

    }

    @Override
    public void onTalkingResp(int result, int connectType) {

    }

    @Override
    public void onConnectTypeChanged(int connectType) {

    }

    /**
     * Polls the server after the camera has acknowledged the switch. A daemon Timer ticks every
     * second from zero delay, and every fifth tick (5, 10, 15 s and so on) posts to the main
     * handler, which calls getCameraInfo. timecount continues from whatever value it holds; the
     * item-click handler resets it to 0 before each attempt.
     */
    private void timer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timecount++;
                Log.e("5555", "" + timecount);
                if (timecount % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // Each call makes a new Timer, and only the latest task is kept in timerTask, so
        // getCameraInfo and onDestroy cancel that one.
        Timer mTimer = new Timer(true);
        mTimer.schedule(timerTask, 0, 1000);

    }

    /**
     * Watchdog for the switch command. It ticks once a second, and on the 31st tick (timecount2 >
     * 30) it shows a failure dialog if changewifi is still false, or otherwise just cancels
     * itself.
     */
    private void timers() {
        timerTask2 = new TimerTask() {
            @Override
            public void run() {
                timecount2++;
                if (timecount2 > 30) {
                    if (!changewifi) {
                        // The task runs on the Timer thread, which has no looper. Preparing one
                        // lets the dialog be built and shown from here, and Looper.loop below
                        // keeps this thread serving the dialog until the dismiss listener quits
                        // it.
                        Looper.prepare();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        final AlertDialog alert = new AlertDialog.Builder(WifiListActivity.this).create();//实例化了AlertDialog.Builder 对象
                        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        View view = LayoutInflater.from(WifiListActivity.this).inflate(R.layout.ysalert, null);
                        TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                        TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                        hao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                Intent intent = new Intent(WifiListActivity.this, RealTimeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
                                intent.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
                                intent.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
                                intent.putExtra("cameraid", getCameraInfoResulet.getCameraID());
                                intent.putExtra("bean", getCameraInfoResulet);
                                intent.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
                                intent.putExtra("isback", true);
                                startActivity(intent);
                            }
                        });
                        content.setText("WiFi切换失败,请重新尝试");
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Ends the loop started at the bottom of run, letting the Timer
                                // thread return.
                                Looper.myLooper().quit();
                            }
                        });
                        alert.setView(view);
                        alert.show();
                        WindowManager wm = (WindowManager) WifiListActivity.this.getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        int heigh = wm.getDefaultDisplay().getHeight();
                        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                        // Sizes the dialog to 70% of the screen width and 20% of its height. For
                        // example, a 720×1280 screen gives 504×256.
                        params.width = (int) (width * 0.7);
                        params.height = (int) (heigh * 0.2);
                        alert.getWindow().setAttributes(params);
                        // Cancelled before Looper.loop blocks, so the task does not fire again
                        // while this thread is occupied with the dialog.
                        timerTask2.cancel();
                        timecount2 = 0;
                        Looper.loop();          //进入loop中的循环，查看消息队列
                    } else {
                        // changewifi was set in time, so the poll started by changeWIFI now
                        // decides the outcome.
                        timerTask2.cancel();
                    }
                }
            }
        };
        Timer mTimer = new Timer(true);
        mTimer.schedule(timerTask2, 0, 1000);

    }

    /**
     * 获取服务器相关信息
     */
    public void getCameraInfo() {
        // Posts the user name, token, care user ID and camera ID as JSON under "content" and acts
        // on the reply. A ResultMessage of "1000" means success; any other value is parsed as a
        // number and passed to ResultDealWith. JSON errors are only printed.
        String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("YOUR_SC");
        getCameraInfo.setSv("YOUR_SV");
        getCameraInfo.setUN(SharedPreference.readUn(WifiListActivity.this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(WifiListActivity.this));
        // The care user comes from DeviceBindingActivity.value when it is set, otherwise from the
        // login user in DeviceBindingActivity.values.
        if (DeviceBindingActivity.value != null) {
            getCameraInfo.setCareUserID(DeviceBindingActivity.value.getCareUserID());
        } else {
            getCameraInfo.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
        }
        getCameraInfo.setCameraID(DeviceBindingActivity.deviceid);
        String re = gson.toJson(getCameraInfo);
        request.add("content", re);
        InnovationClient.getInstance().post(WifiListActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        GetCameraInfoResulet getCameraInfoResulets = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                        Log.e("4444", "获取信息");
                        if (!isforresulet) {
                            // In switch mode, a result is only final when the camera reports
                            // online; otherwise polling continues and the offline branch applies
                            // the 90-tick limit.
                            if (getCameraInfoResulets.isOnline()) {
                                int scsWiFiId = 0;
                                // Takes the ID of the last entry flagged as used. If no entry is
                                // flagged, the ID stays 0.
                                for (int i = 0; i < getCameraInfoResulets.getWifiArray().size(); i++) {
                                    if (getCameraInfoResulets.getWifiArray().get(i).isUsed()) {
                                        scsWiFiId = getCameraInfoResulets.getWifiArray().get(i).getID();
                                    }
                                }
                                // Success means the in-use ID equals the ID of the tapped entry,
                                // read from the old list before it is replaced. For example,
                                // tapping the entry with ID 7 and getting back an array whose used
                                // entry is 7 takes this branch; a used ID of 4 takes the failure
                                // branch.
                                if (scsWiFiId == lists.get(selectpostion).getID()) {
                                    // Replaces the list with the server's array and rebuilds the
                                    // adapter, so later removepostion and selectpostion indexes
                                    // refer to the new rows.
                                    lists = getCameraInfoResulets.getWifiArray();
                                    ada = new WiFiListAdapater(lists, WifiListActivity.this);
                                    list.setAdapter(ada);
                                    progressDialog.dismiss();
                                    // Stops the poll and zeroes its counter so the next attempt
                                    // starts from tick 0.
                                    timerTask.cancel();
                                    timecount = 0;
                                    final AlertDialog alert = new AlertDialog.Builder(WifiListActivity.this).create();//实例化了AlertDialog.Builder 对象
                                    alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                    View view = LayoutInflater.from(WifiListActivity.this).inflate(R.layout.ysalert, null);
                                    TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                    TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                                    hao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alert.dismiss();
                                            Intent intent = new Intent(WifiListActivity.this, RealTimeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
                                            intent.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
                                            intent.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
                                            intent.putExtra("cameraid", getCameraInfoResulet.getCameraID());
                                            intent.putExtra("bean", getCameraInfoResulet);
                                            intent.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
                                            intent.putExtra("isback", true);
                                            startActivity(intent);
                                        }
                                    });
                                    content.setText("WIFI切换成功，将返回摄像头页");
                                    alert.setView(view);
                                    alert.show();
                                    WindowManager wm = (WindowManager) WifiListActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                    int width = wm.getDefaultDisplay().getWidth();
                                    int heigh = wm.getDefaultDisplay().getHeight();
                                    WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                                    params.width = (int) (width * 0.7);
                                    params.height = (int) (heigh * 0.2);
                                    alert.getWindow().setAttributes(params);
                                } else {
                                    // The camera is online but on another network, so the switch
                                    // is reported as failed and the poll stops. Unlike the success
                                    // dialog, this OK intent carries no "isback" extra.
                                    progressDialog.dismiss();
                                    final AlertDialog alert = new AlertDialog.Builder(WifiListActivity.this).create();//实例化了AlertDialog.Builder 对象
                                    alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                    View view = LayoutInflater.from(WifiListActivity.this).inflate(R.layout.ysalert, null);
                                    TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                    TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                                    hao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alert.dismiss();
                                            Intent intent = new Intent(WifiListActivity.this, RealTimeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
                                            intent.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
                                            intent.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
                                            intent.putExtra("cameraid", getCameraInfoResulet.getCameraID());
                                            intent.putExtra("bean", getCameraInfoResulet);
                                            intent.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
                                            startActivity(intent);
                                        }
                                    });
                                    content.setText("WiFi切换失败");
                                    alert.setView(view);
                                    alert.show();
                                    WindowManager wm = (WindowManager) WifiListActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                    int width = wm.getDefaultDisplay().getWidth();
                                    int heigh = wm.getDefaultDisplay().getHeight();
                                    WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                                    params.width = (int) (width * 0.7);
                                    params.height = (int) (heigh * 0.2);
                                    alert.getWindow().setAttributes(params);
                                    timerTask.cancel();
                                    timecount = 0;
                                }
                            } else {
                                // While the camera reports offline, polling goes on. This branch
                                // tests timecount, the poll counter, not timecount2.
                                if (timecount > 90) {
                                    progressDialog.dismiss();
                                    utils.alert("WiFi切换失败", WifiListActivity.this);
                                    timerTask.cancel();
                                    timecount = 0;
                                }
                            }
                        } else {
                            // Refresh after returning from the add screen. The list is replaced
                            // with the server's array, and the flag is cleared so later responses
                            // are judged as switch results again.
                            lists = getCameraInfoResulets.getWifiArray();
                            ada = new WiFiListAdapater(lists, WifiListActivity.this);
                            list.setAdapter(ada);
                            isforresulet = false;
                        }
                    } else {
                        // Non-success codes are passed to ResultDealWith as doubles parsed from
                        // the ResultMessage string.
                        ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), WifiListActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a request failure, the user is told the network is unavailable and the poll
                // task, if one exists, is cancelled.
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", WifiListActivity.this);
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }
        });
    }

    @Override
    public void changeWIFI() {
        changewifi=true;
        Log.e("4444", "接受返回");
        try {
            Thread.sleep(1000);
            timer();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the standard one-button dialog with the given text, sized like the others. Its OK
     * button reopens RealTimeActivity with the camera details, and the clear-top flag removes the
     * activities above it.
     */
    public void alert(String contents) {

        final AlertDialog alert = new AlertDialog.Builder(this).create();//实例化了AlertDialog.Builder 对象
        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(R.layout.ysalert, null);
        TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
        TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
        hao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(WifiListActivity.this, RealTimeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
                intent.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
                intent.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
                intent.putExtra("cameraid", getCameraInfoResulet.getCameraID());
                intent.putExtra("bean", getCameraInfoResulet);
                intent.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
                startActivity(intent);
            }
        });
        content.setText(contents);
        alert.setView(view);
        alert.show();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int heigh = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
        params.width = (int) (width * 0.7);
        params.height = (int) (heigh * 0.2);
        alert.getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen triggers a refresh. isforresulet makes
        // getCameraInfo reload the list rather than judge a switch.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                isforresulet = true;
                getCameraInfo();
            }
        }
    }

    /**
     * 删除对话框
     */
    void show(String msg) {
        // Asks for confirmation before deleting the named network; setCancelable(false) means only
        // the buttons can close it. Confirming re-checks the entry at removepostion. An in-use
        // network is refused with a toast; otherwise the delete progress dialog shows and
        // removeWiFi sends the request.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(WifiListActivity.this)
                .setTitle("删除WiFi")
                .setMessage("您确定要删除" + msg + "吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ((((WiFiBean) (ada.getItem(removepostion))).isUsed())) {
                            T.showShort(WifiListActivity.this, "摄像头正在使用此网络，无法删除");
                        } else {
                            progressdialog.show();
                            removeWiFi();
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void deleteWIFI() {
        super.deleteWIFI();
        progressdialog.dismiss();
        lists.remove(removepostion);
        ada.notifyDataSetChanged();
    }
}
