/*
 * Drives the camera Wi-Fi setup screen. On creation a background thread opens a socket to the
 * setup server, sends an encrypted request carrying the SSID and passphrase, and reads the reply.
 * That reply's response code, together with CFLConfig.CameraSetWiFiType, either opens a failure
 * screen or starts a one-second timer. Every fifth tick the timer posts to the Handler, which on
 * the main thread polls the server for the camera's online state (message 1) or reports setup
 * success (message 2). The timer, the tick counter and the isonline flag are shared by the socket
 * thread, the timer thread and the HTTP callbacks. Clearing isonline through the back dialog stops
 * polling and makes a pending reply be ignored.
 */
package com.elvetec.newcare.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.View.GifView;
import com.elvetec.newcare.bean.GetCameraIsOnline;
import com.elvetec.newcare.bean.GotoWifi;
import com.elvetec.newcare.bean.ReqContents;
import com.elvetec.newcare.bean.SetWifiSuccess;
import com.elvetec.newcare.bean.WifiCommands;
import com.elvetec.newcare.goolink.util.AESUtil;
import com.elvetec.newcare.udp.Data;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.SharedPreference;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraStablishConnectionActivity extends Activity {

    /**
     * Opened on the background thread in onCreate and used by sendDataForResult and receiveData on
     * that same thread; receiveData nulls it after closing.
     */
    Socket socket = null;
    GifView gifView;
    TextView title, btom;
    TextView back;
    private WifiManager wifiManager;
    TimerTask timerTask;
    /**
     * Counts processed replies in receiveData; on the third one the socket is closed and the
     * counter goes back to 0.
     */
    private int receiveTimes = 0;
    /**
     * Timer ticks since polling began, one per second and never reset; both HTTP callbacks compare
     * it against 60 to decide when to give up.
     */
    int timecount = 0;
    Gson gson = new Gson();
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and the
     * HTTP requests start from the UI thread even though the timer posts from its own thread.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 polls whether the camera is online, message 2 reports success to the
            // server; which one is posted depends on the camera's response code in receiveData.
            switch (msg.what) {
                case 1:
                    camera();
                    break;
                case 2:
                    camerasetWifiOk();
                    break;
                default:
                    break;
            }

        }
    };


    @SuppressLint("WifiManagerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_stablish_connection);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        initView();
        initClick();
        gifView.setMovieResource(R.raw.load);
        // The socket work runs off the main thread because Android rejects network I/O on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String host = com.elvetec.newcare.goolink.Config.SOCKET_SERVER;
                    // MainActivity.EnvironmentalScience picks the port: 1, 2 and 3 map to 5765,
                    // 5766 and 5767, and any other value uses the configured SETUP_PORT.
                    if (MainActivity.EnvironmentalScience == 1) {
                        socket = new Socket(host, 5765);
                    } else if (MainActivity.EnvironmentalScience == 2) {
                        socket = new Socket(host, 5766);
                    } else if (MainActivity.EnvironmentalScience == 3) {
                        socket = new Socket(host, 5767);
                    } else {
                        socket = new Socket(host, com.elvetec.newcare.goolink.Config.SETUP_PORT);
                    }

                    // Builds the "Step01" Wi-Fi command: a millisecond timestamp, the setup type,
                    // the camera ID as WBID, and the SSID and passphrase held in CFLConfig.
                    GotoWifi bean = new GotoWifi();
                    Date date = new Date();
                    bean.setTS(date.getTime());
                    bean.setWifiSetType(CFLConfig.CameraSetWiFiType);
                    bean.setType("Wifi");
                    bean.setWBID(CFLConfig.camera.getCameraID());
                    WifiCommands commands = new WifiCommands();
                    commands.setOrderID("Step01");
                    ReqContents reqContents = new ReqContents();
                    reqContents.setSSID(CFLConfig.ssid1);
                    reqContents.setPassPhrase(CFLConfig.pass1);
                    commands.setReqContent(reqContents);
                    bean.setWifiCommand(commands);
                    Gson gson = new Gson();
                    String str = gson.toJson(bean);
                    // Sends and receives synchronously on this thread; the decoded string it
                    // returns is not used, because receiveData already acts on the reply.
                    doInBackground(str);

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    connectFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    connectFailed();
                }

            }

        }.start();


    }

    /** The camera's setup port can't be reached: the same failure screens as its 8000 answer. */
    private void connectFailed() {
        if (CFLConfig.CameraSetWiFiType == 1) {
            Intent intent = new Intent(this, CameraSetWiFiFailActivity3.class);
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ProSetWiFiFailActivity.class));
        }
    }

    /**
     * Only the on-screen back control leaves the page, and only after the user confirms in a
     * custom dialog.
     */
    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty BitmapDrawable background makes the dialog window transparent around
                // the inflated layout.
                final AlertDialog dialog = new AlertDialog.Builder(CameraStablishConnectionActivity.this).create();
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                View view = LayoutInflater.from(CameraStablishConnectionActivity.this).inflate(R.layout.dialogs, null);
                TextView content = (view).findViewById(R.id.msg);
                TextView fou = (view).findViewById(R.id.negative);
                TextView shi = (view).findViewById(R.id.positive);
                content.setText("还没有完成设置，您确认取消该操作吗？");
                fou.setText("否");
                shi.setText("是");
                shi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clearing the flag makes camera() and camerasetWifiOk() cancel the timer
                        // on their next call and makes receiveData drop a reply that arrives
                        // later.
                        isonline = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        Intent in = new Intent(CameraStablishConnectionActivity.this, DeviceBindingActivity.class);
                        // Returns to the binding screen with whichever binding object is set,
                        // under the extra name that matches it ("value" or "values").
                        if (DeviceBindingActivity.value != null) {
                            in.putExtra("value", DeviceBindingActivity.value);
                        } else {
                            in.putExtra("values", DeviceBindingActivity.values);
                        }
                        in.setFlags(in.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                    }
                });
                fou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The custom view is set after show(), so it replaces the layout the AlertDialog
                // installs when it is first shown.
                dialog.setContentView(view);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int ws = wm.getDefaultDisplay().getWidth();
                int wh = wm.getDefaultDisplay().getHeight();

                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The dialog is sized to the display: for a 1080 x 1920 screen it becomes 864 x
                // 384 pixels.
                params.width = (int)(ws * 0.8);
                params.height = (int)(wh * 0.2);
                dialog.getWindow().setAttributes(params);
            }
        });
    }

    private void initView() {
        gifView = findViewById(R.id.gif);
        title = findViewById(R.id.camera_title);
        btom = findViewById(R.id.camera_btuomm);
        back = findViewById(R.id.stablish_backs);
    }

    /**
     * Wraps the JSON request in the packet format, sends it, and then decodes whatever receiveData
     * stored in Data's shared result buffer.
     */
    protected String doInBackground(String params) {
        byte[] EData = new byte[0];
        try {
            // If encryption throws, EData stays empty and a 20-byte packet declaring a zero-length
            // body is still sent.
            EData = AESUtil.encryptByte(CFLConfig.camera.getMessageKey(), params);

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // The 16-byte token is the ASCII digit 1 repeated 16 times; the UTF-8 lookup cannot really
        // fail, so the zero-filled fallback is not expected to be used.
        byte[] token = new byte[16];
        try {
            token = "1111111111111111".getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Packet layout: 16-byte token, 4-byte length, encrypted body
        byte[] sendData = new byte[EData.length + 20];
        System.arraycopy(token, 0, sendData, 0, 16);
        System.arraycopy(Data.intToByteArray(EData.length), 0, sendData, 16, 4);
        System.arraycopy(EData, 0, sendData, 20, EData.length);
        sendDataForResult(sendData, false);
        String s;
        // A result of exactly 4 bytes is one of the fixed markers receiveData or sendDataForResult
        // store for an empty or failed reply, so it is returned as text without decoding.
        if (Data.getRESULT().length > 4) {
            byte[] resLen = new byte[4];
            System.arraycopy(Data.getRESULT(), 16, resLen, 0, 4);
            // The length field is read as decimal text. For example, the four bytes of "0048" give
            // a 48-byte body copied from offset 20.
            int intResLen = Integer.parseInt(new String(resLen));
            byte[] resData = new byte[intResLen];
            System.arraycopy(Data.getRESULT(), 20, resData, 0, intResLen);
            try {
                // Unlike receiveData, this path Base64-decodes the body and decrypts it with a key
                // generated from the message key; on any exception resData keeps its last assigned
                // value.
                resData = Base64.decode(resData, 0);
                resData = AESUtil.decrypt(AESUtil.generateKey(CFLConfig.camera.getMessageKey()), resData);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            s = resData != null ? new String(resData) : new String(Data.getRESULT());
        } else {
            s = new String(Data.getRESULT());
        }
        return s;
    }

    /**
     * Writes the whole packet and then blocks in receiveData for a single read, so the stored
     * result always belongs to this request.
     */
    public void sendDataForResult(byte[] data, boolean flag) {
        try {
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();
            Log.e("5447", "发送数据data:" + Arrays.toString(data));
            receiveData(flag);

        } catch (IOException e1) {
            e1.printStackTrace();
            // A write failure stores a fixed 4-byte marker, which doInBackground treats as a short
            // result and returns as plain text.
            Data.setRESULT(new byte[]{0x46, 0x46, 0x46, 0x46});
        }
    }

    /**
     * Reads one reply, stores it in Data's result buffer, and when it holds a body acts on the
     * camera's response code. The flag selects a raw copy of everything read instead of this
     * parsing.
     */
    public void receiveData(boolean flag) {
        try {
            if ((socket != null) && !(socket.isClosed())) {
                DataInputStream dis = new DataInputStream(socket.getInputStream());
                byte[] bufferData = new byte[8192];
                int length;
                // A single read of up to 8192 bytes is assumed to hold the whole reply; the header
                // is the same 16-byte token plus 4-byte length layout used for sending.
                length = dis.read(bufferData);
                byte[] resultSUC = new byte[16];
                System.arraycopy(bufferData, 0, resultSUC, 0, 16);
                byte[] resultLen = new byte[4];
                System.arraycopy(bufferData, 16, resultLen, 0, 4);
                byte[] empty = new byte[4];
                if (flag) {
                    byte[] buffer = new byte[length];
                    System.arraycopy(bufferData, 0, buffer, 0, length);
                    Data.setRESULT(buffer);
                } else if (Arrays.equals(resultLen, empty)) {
                    Data.setRESULT(new byte[]{0x30, 0x30, 0x30, 0x30});
                } else {
                    // The length is decimal text, as in doInBackground; a non-numeric field or a
                    // body longer than what was read throws and ends in the catch below.
                    int bodyLen = Integer.parseInt(new String(resultLen));
                    byte[] resultData = new byte[bodyLen + 20];
                    System.arraycopy(bufferData, 0, resultData, 0, bodyLen + 20);
                    Log.e("7854", " flag 接收到服务端发送的数据是：" + Arrays.toString(resultData));
                    Data.setRESULT(resultData);
                    byte[] resultDatas = new byte[resultData.length - 20];
                    System.arraycopy(resultData, 20, resultDatas, 0, resultDatas.length);
                    Log.e("7854", " flag 接收到服务端发送的数据是：" + Arrays.toString(resultDatas));
                    String res = new String(resultDatas, "UTF-8");
                    // Here the body is treated as the encrypted text and decrypted with the
                    // message key string; the result must be a JSON object with a RespCode field.
                    String res1 = AESUtil.decrypt(CFLConfig.camera.getMessageKey(), res);
                    Log.e("456752", res1);
                    JSONObject json = new JSONObject(res1);
                    // Setup type 1 treats 6000 and 8000 as failure and every other code as a
                    // reason to start polling; any other setup type branches on 1000, 6000 and
                    // 8000 separately.
                    if (CFLConfig.CameraSetWiFiType == 1) {
                        // The reply is ignored once the user has confirmed leaving, so no new
                        // screen or timer starts after the page is abandoned.
                        if (!isonline) {
                            return;
                        }
                        if (json.getString("RespCode").equals("6000") || json.getString("RespCode").equals("8000")) {
                            wifiManager.setWifiEnabled(false);
                            wifiManager.setWifiEnabled(true);
                            Intent intent = new Intent(this, CameraSetWiFiFailActivity3.class);
                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;
                        }else {

                            // Wi-Fi is switched off and on again before polling, and the same
                            // happens in each branch below that leaves this screen or starts a
                            // timer.
                            wifiManager.setWifiEnabled(false);
                            wifiManager.setWifiEnabled(true);

                            // View changes must run on the UI thread, while this method runs on
                            // the socket thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gifView.setMovieResource(R.raw.loadgif);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifView.getLayoutParams();
                                    params.width = 500;
                                    params.height = 500;
                                    gifView.setLayoutParams(params);
                                    title.setText("摄像头正在接入网络");
                                    btom.setText("请稍等...");
                                }
                            });
                            // The timer ticks every second from delay 0, so the first tick sets
                            // timecount to 1 and polls go out at counts 5, 10, 15 and so on.
                            // Timer(true) runs it on a daemon thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            timecount++;
                                            if (timecount % 5 == 0) {
                                                hand.sendEmptyMessage(1);
                                            }
                                        }
                                    };
                                    Timer mTimer = new Timer(true);
                                    mTimer.schedule(timerTask, 0, 1000);
                                }
                            }.start();
                        }
                    } else {
                        if (!isonline) {
                            return;
                        }
                        // 1000 starts the same online polling as setup type 1, with the connecting
                        // animation and text shown first.
                        if (json.getString("RespCode").equals("1000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gifView.setMovieResource(R.raw.loadgif);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifView.getLayoutParams();
                                    params.width = 500;
                                    params.height = 500;
                                    gifView.setLayoutParams(params);
                                    title.setText("摄像头正在接入网络");
                                    btom.setText("请稍等...");
                                }
                            });
                            wifiManager.setWifiEnabled(false);
                            wifiManager.setWifiEnabled(true);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            timecount++;
                                            if (timecount % 5 == 0) {
                                                hand.sendEmptyMessage(1);
                                            }
                                        }
                                    };
                                    Timer mTimer = new Timer(true);
                                    mTimer.schedule(timerTask, 0, 1000);
                                }
                            }.start();
                        } else if (json.getString("RespCode").equals("6000")) {
                            wifiManager.setWifiEnabled(false);
                            wifiManager.setWifiEnabled(true);
                            // 6000 repeats message 2, so the success report is retried every 5
                            // seconds instead of polling the online state.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            timecount++;
                                            if (timecount % 5 == 0) {
                                                // camerasetWifiOk only opens its success screen if
                                                // this cancel() call succeeds, so the first success
                                                // stops the retries.
                                                hand.sendEmptyMessage(2);
                                            }
                                        }
                                    };
                                    Timer mTimer = new Timer(true);
                                    mTimer.schedule(timerTask, 0, 1000);
                                }
                            }.start();
                            return;
                        } else if (json.getString("RespCode").equals("8000")){
                            wifiManager.setWifiEnabled(false);
                            wifiManager.setWifiEnabled(true);
                            Intent intent = new Intent(this, ProSetWiFiFailActivity.class);
                            startActivity(intent);
                        }
                    }
                    // The count is reached only by replies that fall through: 1000 and 8000 for
                    // the other setup type, and neither code for setup type 1.
                    if (receiveTimes < 2) {
                        receiveTimes++;
                    } else {
                        receiveTimes = 0;
                        if (socket != null) {
                            socket.close();
                            socket = null;
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Any failure while reading, parsing, decrypting or acting on the reply stores the
            // fixed 4-byte failure marker.
            Data.setRESULT(new byte[]{0x46, 0x46, 0x46, 0x46});
        }
    }


    /**
     * Shared by the UI, socket and timer threads; it is set false only when the user confirms
     * leaving.
     */
    boolean isonline = true;

    /**
     * Runs on the main thread from the Handler each time the timer posts message 1; timerTask is
     * therefore already set when this is reached.
     */
    public void camera() {
        if (!isonline) {
            timerTask.cancel();
        } else {
            // The request body is one form field, "content", holding the JSON of the user, access
            // token, camera ID and care user ID.
            String url = String.format("%s/api/GetCameraIsOnline?App=Care", Config.OpenUrl);
            RequestParams request = new RequestParams();
            GetCameraIsOnline getCameraIsOnline = new GetCameraIsOnline();
            getCameraIsOnline.setSc("YOUR_SC");
            getCameraIsOnline.setSv("YOUR_SV_CAMERA_ONLINE");
            getCameraIsOnline.setUN(SharedPreference.readUn(this));
            getCameraIsOnline.setAccessToken(SharedPreference.readToken(this));
            getCameraIsOnline.setCameraID(CFLConfig.camera.getCameraID());
            // The care user ID comes from whichever binding object is set; values supplies its
            // login user ID instead.
            if (DeviceBindingActivity.value != null) {
                getCameraIsOnline.setCareUserID(DeviceBindingActivity.value.getCareUserID());
            } else {
                getCameraIsOnline.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
            }
            String re = gson.toJson(getCameraIsOnline);
            request.add("content", re);
            InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e("0000", new String(responseBody));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // A ResultMessage other than 1000 is ignored, and the next tick simply
                        // polls again.
                        if (jsonObject.getString("ResultMessage").equals("1000")) {
                            // When the camera is online, success is also reported to the server.
                            // Because the timer is cancelled right after, that report's own
                            // cancel() returns false and camerasetWifiOk opens no second screen.
                            if (jsonObject.getBoolean("ReturnValue")) {
                                camerasetWifiOk();
                                timerTask.cancel();

                                if (CFLConfig.CameraSetWiFiType == 2) {
                                    Intent intent = new Intent(CameraStablishConnectionActivity.this, PeoSetWFiSucessActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent success = new Intent(CameraStablishConnectionActivity.this, CameraSetWiFiSuccessActivity.class);
                                    success.setFlags(success.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(success);
                                }
                            } else {
                                // An offline answer fails only after more than 60 ticks. With
                                // polls every 5 ticks, the first one that can fail is the poll at
                                // count 65, about 65 seconds in.
                                if (timecount > 60) {

                                    if (CFLConfig.CameraSetWiFiType == 2) {
                                        timerTask.cancel();
                                        Intent intent = new Intent(CameraStablishConnectionActivity.this, ProSetWiFiFailActivity.class);
                                        startActivity(intent);
                                    } else {
                                        timerTask.cancel();
                                        Intent success = new Intent(CameraStablishConnectionActivity.this, CameraSetWiFiExptionActivity.class);
                                        success.setFlags(success.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(success);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("weather-result", "请求失败");
                    // A failed request before then is ignored, and the next tick retries. After 60
                    // ticks the exception screen opens whatever the setup type.
                    if (timecount > 60) {
                        timerTask.cancel();
                        Intent success = new Intent(CameraStablishConnectionActivity.this, CameraSetWiFiExptionActivity.class);
                        success.setFlags(success.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(success);

                    }
                }
            });
        }
    }

    /**
     * Called from camera() on confirmed success, or repeatedly by the timer after the camera's
     * 6000 answer; both paths report the setup type with the camera and user.
     */
    public void camerasetWifiOk() {
        if (!isonline) {
            timerTask.cancel();
        } else {
            String url = String.format("%s/api/SetWifiSuccess?App=Care", Config.OpenUrl);
            RequestParams request = new RequestParams();
            SetWifiSuccess setWifiSuccess = new SetWifiSuccess();
            setWifiSuccess.setSc("YOUR_SC");
            setWifiSuccess.setSv("YOUR_SV_SET_WIFI");
            setWifiSuccess.setUN(SharedPreference.readUn(this));
            setWifiSuccess.setAccessToken(SharedPreference.readToken(this));
            setWifiSuccess.setCameraID(CFLConfig.camera.getCameraID());
            if (DeviceBindingActivity.value != null) {
                setWifiSuccess.setCareUserID(DeviceBindingActivity.value.getCareUserID());
            } else {
                setWifiSuccess.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
            }
            setWifiSuccess.setSetType(CFLConfig.CameraSetWiFiType);
            String re = gson.toJson(setWifiSuccess);
            request.add("content", re);
            InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e("1111", new String(responseBody));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // After the camera's 6000 answer this request repeats until it succeeds.
                        // camera() cancels the timer itself and shows its own screen.
                        if (jsonObject.getString("ResultMessage").equals("1000") && timerTask.cancel()) {
                            startActivity(new Intent(CameraStablishConnectionActivity.this, PeoSetWFiSucessActivity.class));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // An unreadable response stops the retries without opening any screen.
                        timerTask.cancel();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("weather-result", "请求失败");
                    // As in camera(), failed requests are retried until more than 60 ticks have
                    // passed, then the failure screen opens.
                    if (timecount > 60) {
                        timerTask.cancel();
                        Intent intent = new Intent(CameraStablishConnectionActivity.this, ProSetWiFiFailActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is not passed to the superclass, so the activity does not close;
        // leaving goes through the confirmation dialog instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
