/*
 * Drives a camera firmware upgrade and watches for its outcome. onCreate stores the current and
 * target versions from the extras in static fields, fetches the update file details from the
 * version server, and sends the first file's details to the camera over the channel chosen by
 * connectType. When the camera reports that the download has finished, the activity acknowledges
 * it. On status 0 it waits 100 seconds, then starts a one-second counter that posts to the handler
 * on every fifth tick, and each post polls GetCameraInfo. A poll opens the success or failure
 * screen once the camera is online, or the exception screen after the camera has stayed offline
 * too long. The back key is handled by the activity: before the download finishes it asks whether
 * to cancel, and afterwards it warns that the upgrade continues in the background.
 */
package com.elvetec.newcare.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import com.elvetec.newcare.bean.Cameraresulet;
import com.elvetec.newcare.bean.FileListResponse;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.HardwareFinishModel;
import com.elvetec.newcare.bean.UpdateVersionSend;
import com.elvetec.newcare.goolink.activity.BaseResultActivity;
import com.elvetec.newcare.goolink.listener.ChannelListener;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.modle.getupdate;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备硬件升级
 */
public class HardIsUpGradingActivity extends BaseResultActivity implements ChannelListener {

    /**
     * Static so that HardGradFailAndSuccessActivity can read them back for its retry button;
     * getIntents sets them on each creation.
     */
    public static Long curVersion, updateVersion;
    boolean isgradsucccess = false;
    GifView gif;
    TextView back;
    LinearLayout lin;
    /**
     * Starts at 100 and rises by one per timer tick. Polls happen at multiples of 5, so the first
     * poll that can pass the offline limit of 250 runs at 255, which is 155 ticks (about 154
     * seconds) after the timer starts.
     */
    int timecount = 100;
    GetCameraInfoResulet getCameraInfoResulet;
    Gson gson = new Gson();
    private TimerTask timerTask;
    private Timer mTimer;
    private boolean destroyed;


    /**
     * Any message, whatever its what value, triggers a camera info poll: timer ticks send what=1
     * and onIOCtrlByMenu sends what=0. Created during construction, so it posts to the main
     * thread, where getCameraInfo and its UI work run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getCameraInfo();
        }
    };
    /**
     * 判断是否升级成功
     */
    boolean isgradsucces = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_upgrading);
        getIntents();
        initView();
        gif.setMovieResource(R.raw.hardup);
        // Runs after getIntents, because the static Longs are unboxed here and are only set there.
        getDeviceInfo(curVersion, updateVersion);

    }

    private void initView() {
        back = (TextView) findViewById(R.id.hardupisgrading_back);
        gif = (GifView) findViewById(R.id.hardupgif);
        lin = (LinearLayout) findViewById(R.id.isupgrading_lin);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two paths as the hardware back key in onKeyDown.
                if (isgradsucces) {
                    final AlertDialog alert = new AlertDialog.Builder(HardIsUpGradingActivity.this).create();
                    alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    View view = LayoutInflater.from(HardIsUpGradingActivity.this).inflate(R.layout.ysalert, null);
                    TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                    TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                    hao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                            HardIsUpGradingActivity.this.finish();
                        }
                    });
                    content.setText("返回后，后台将继续升级");
                    alert.setView(view);
                    alert.show();
                    // "window" is the value of Context.WINDOW_SERVICE.
                    WindowManager wm = (WindowManager) HardIsUpGradingActivity.this.getSystemService("window");
                    int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽和高
                    int heigh = wm.getDefaultDisplay().getHeight();
                    // Size is applied after show(): 70% of the screen width and 20% of its height,
                    // so a 1080 by 1920 screen gives 756 by 384 pixels.
                    WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                    params.width = (int) (width * 0.7); // 宽度为屏幕宽度的0.7
                    params.height = (int) (heigh * 0.2);
                    alert.getWindow().setAttributes(params);
                } else {
                    show();
                }
            }
        });
    }

    /**
     * last is sent as UpdateVerNum in the request; version is not sent and only passes through to
     * setIPCVersion as the target version.
     */
    public void getDeviceInfo(long last, final long version) {
        String url = CFLConfig.config.getConfig().getVer_info();
        RequestParams request = new RequestParams();

        // Fixed keys that identify the camera product line to the version server.
        String uniqueKey_android = "BedCamera";
        String subKey_android = "IC020A";
        Gson gson = new Gson();
        getupdate u = new getupdate();
        u.setSubKey(subKey_android);
        u.setUniqueKey(uniqueKey_android);
        u.setSc("UPDATE_SC_PLACEHOLDER");
        u.setSv("UPDATE_SV_PLACEHOLDER");
        u.setUpdateVerNum(last);
        String re = gson.toJson(u);
        request.add("content", re);
        Log.e("3234", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3234", new String(responseBody));
                String returnValue = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(returnValue);
                    // "1000" is the success code. ReturnValue holds a JSON string that Gson maps
                    // to the file list.
                    if (obj.getString("ResultMessage").equals("1000")) {
                        Cameraresulet res = gson.fromJson(obj.getString("ReturnValue"), Cameraresulet.class);
                        // Only the first file in the list is sent to the camera. An empty list
                        // sends nothing, and the user is told the update info is unavailable.
                        if (!res.getFiles().isEmpty()) {
                            setIPCVersion(last, res.getFiles().get(0), version);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for any code other than "1000", for a JSON error, or for an empty file
                // list, because only the send path returns early.
                utils.alert("获取升级信息失败", HardIsUpGradingActivity.this);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", HardIsUpGradingActivity.this);

            }

        });

    }

    /**
     * Builds an UPDATEIPCVERSION message from the file details and the two version numbers, all
     * sent as strings, and pushes it to the camera.
     */
    protected void setIPCVersion(long version, FileListResponse fileList, long updateVer) {


        UpdateVersionSend updateVersion = new UpdateVersionSend();
        // setBase, inherited from BaseResultActivity, is given the message type
        // "UPDATEIPCVERSION".
        setBase(updateVersion, "UPDATEIPCVERSION");
        // 版本的字符串
        updateVersion.setCurVersion(String.valueOf(version));
        // 文件名
        updateVersion.setUpdateFileName(fileList.getFileName());
        // 升级版本
        updateVersion.setUpdateVersion(String.valueOf(updateVer));
        // 下载URL
        updateVersion.setUpdateFileUrl(fileList.getLocationUrl());
        // CRC校验码
        updateVersion.setCrc(fileList.getCRC());
        // 文件长度
        updateVersion.setLength(fileList.getFileSize());
        // 是否强制升级0代表不是。1代表强制升级
        updateVersion.setIsForce(0);

        Gson gson = new Gson();
        String message = gson.toJson(updateVersion);
        // connectType and sendDataListener come from BaseResultActivity. Types 0 and 1 send the
        // JSON as bytes, type 3 sends it as a string, and any other type sends nothing.
        if (connectType == 0 || connectType == 1) {
            sendDataListener.sendManuData(message.getBytes(), true);
        } else if (connectType == 3) {
            sendDataListener.sendManuData(message, true);
        }

    }

    public void getIntents() {
        // A missing extra gives 0, which getDeviceInfo then sends as the current version.
        curVersion = getIntent().getLongExtra("curVersion", 0);
        updateVersion = getIntent().getLongExtra("updateVersion", 0);
        Log.e("9999", curVersion + "   " + updateVersion);

    }

    @Override
    public void onIOCtrlByMenu(byte[] data, ReceiveModel model, int connectType) {
        Log.e("8521", "9878987");
        // Only a callback with null data and a non-null model does anything. Both branches post
        // the same what=0 message carrying the model, and the handler turns it into a camera info
        // poll.
        if (token != null || model != null) {
            if (data == null) {
                if (model != null) {
                    if (!model.getMsgType().equals("RESETALLIPCSETTING")) {
                        handler.obtainMessage(0, model).sendToTarget();
                    } else {
                        handler.obtainMessage(0, model).sendToTarget();
                    }
                }
            }
        }
    }

    //设置版本
    @Override
    public void setVersion() {
        isgradsucccess = true;
    }

    @Override
    public void getHardwareFinishDownload(ReceiveModel receiveModel) {
        super.getHardwareFinishDownload(receiveModel);
        String header = receiveModel.getHeader();
        // Set on any download report, whatever its header or status.
        isgradsucces = true;
        // Only an FWDLFINISH header is acknowledged back to the camera.
        if (header.equals("FWDLFINISH")) {
            sendHardwareFinishDownload(receiveModel);
        }
        int status = receiveModel.getStatus();
        // Status 0 starts polling after a 100-second wait on a plain thread. timer() checks
        // destroyed under the lock, so no counter starts if the activity was destroyed during the
        // wait.
        if (status == 0) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(100 * 1000);
                        timer();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            // Runs at once on the calling thread, while the wait continues on the new thread.
            lin.setBackgroundResource(R.mipmap.camera_upgrading_bgi_02);
        }

    }

    /**
     * Acknowledges the download report with RevMsgTYPE FWDLFINISH and the camera's own status
     * echoed back. The base type is "200", and the same connectType rules as setIPCVersion apply.
     */
    protected void sendHardwareFinishDownload(ReceiveModel receiveModel) {

        HardwareFinishModel model = new HardwareFinishModel();
        model.RevMsgTYPE = "FWDLFINISH";
        model.Status = receiveModel.getStatus();
        setBase(model, "200");
        Gson gson = new Gson();
        String message = gson.toJson(model);
        if (connectType == 0 || connectType == 1) {
            sendDataListener.sendManuData(message.getBytes(), true);
        } else if (connectType == 3) {
            sendDataListener.sendManuData(message, true);
        }

    }

    //每秒计数一次，每5次查询一次摄像头信息
    private synchronized void timer() {
        // Shares the activity lock with onDestroy, so a call that comes after onDestroy returns
        // here without starting a Timer.
        if (destroyed) {
            return;
        }
        // Cancels any previous Timer, so that repeated calls never leave two counters incrementing
        // timecount.
        if (mTimer != null) {
            mTimer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's daemon thread every 1000 ms, with the first tick at once.
                // For example, 100 goes to 101 at once, and 105 is reached about 4 seconds later,
                // where the first poll is posted.
                timecount++;
                Log.e("5555", timecount + "");
                if (timecount % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        mTimer = new Timer(true);
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Setting destroyed and cancelling the Timer under the same lock as timer() means that a
        // timer() waiting on the lock either sees destroyed or has already made the Timer that
        // gets cancelled here.
        synchronized (this) {
            destroyed = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
        }
        // Drops poll messages that are already queued, so no request starts after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //获取摄像头信息
    public void getCameraInfo() {
        String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();

        GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("CAMERA_API_SC_PLACEHOLDER");
        getCameraInfo.setSv("CAMERA_INFO_SV_PLACEHOLDER");
        getCameraInfo.setUN(SharedPreference.readUn(HardIsUpGradingActivity.this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(HardIsUpGradingActivity.this));
        // Uses the same care-user fallback as the online check in HardGradExceptionActivity.
        if (DeviceBindingActivity.value != null) {
            getCameraInfo.setCareUserID(DeviceBindingActivity.value.getCareUserID());
        } else {
            getCameraInfo.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
        }
        getCameraInfo.setCameraID(DeviceBindingActivity.deviceid);
        String re = gson.toJson(getCameraInfo);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("6543", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        getCameraInfoResulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                        if (getCameraInfoResulet.isOnline()) {
                            // Success means the camera is online and reports the firmware version
                            // it was told to install. Any other version opens the failure screen.
                            if (getCameraInfoResulet.getFVersion() == updateVersion) {
                                Intent in = new Intent(HardIsUpGradingActivity.this, HardGradFailAndSuccessActivity.class);
                                in.putExtra("res", true);
                                // Cancelling the task stops further ticks and polls in both
                                // outcomes; the Timer itself is cancelled in onDestroy.
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                startActivity(in);
                            } else {
                                Intent in = new Intent(HardIsUpGradingActivity.this, HardGradFailAndSuccessActivity.class);
                                in.putExtra("res", false);
                                startActivity(in);
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                            }
                        } else {
                            // While the camera stays offline, polling continues until timecount
                            // passes 250 (first at 255), and then the exception screen opens.
                            if (timecount > 250) {
                                Intent in = new Intent(HardIsUpGradingActivity.this, HardGradExceptionActivity.class);
                                startActivity(in);
                                timerTask.cancel();
                            }
                        }

                    } else {
                        // Any other result code is parsed as a number and passed to ResultDealWith
                        // for its handling.
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), HardIsUpGradingActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Shown once for each failed request.
                utils.alert("网络不可用，请检查网络环境", HardIsUpGradingActivity.this);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the key is consumed: the activity stays open unless a dialog button
        // closes it or navigates away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isgradsucces) {
                final AlertDialog alert = new AlertDialog.Builder(HardIsUpGradingActivity.this).create();
                alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                View view = LayoutInflater.from(HardIsUpGradingActivity.this).inflate(R.layout.ysalert, null);
                TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                hao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        HardIsUpGradingActivity.this.finish();
                    }
                });
                content.setText("返回后，后台将继续升级");
                alert.setView(view);
                alert.show();
                WindowManager wm = (WindowManager) HardIsUpGradingActivity.this.getSystemService("window");
                int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽和高
                int heigh = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                params.width = (int) (width * 0.7); // 宽度为屏幕宽度的0.7
                params.height = (int) (heigh * 0.2);
                alert.getWindow().setAttributes(params);
            } else {
                show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to cancel the upgrade. "Yes" returns to CameraSettingActivity with CLEAR_TOP,
     * and "no" only closes the dialog.
     */
    public void show() {

        android.support.v7.app.AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        View views = LayoutInflater.from(this).inflate(R.layout.dialogs, null);

        TextView content = (TextView) views.findViewById(R.id.msg);
        TextView fou = (TextView) views.findViewById(R.id.negative);
        TextView shi = (TextView) views.findViewById(R.id.positive);

        content.setText("是否取消升级操作？");
        fou.setText("否");
        shi.setText("是");

        shi.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent(HardIsUpGradingActivity.this, CameraSettingActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);


            }
        });

        fou.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The content view is set after show(), and the size is applied after that: 80% of the
        // screen width and 20% of its height.
        dialog.setContentView(views);
        /**
         * 此处是该对话框的在手机界面展示的大小，下面的width和heigh可以调整
         */
        WindowManager wm = (WindowManager) this.getSystemService("window");
        int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽和高
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.8); // 宽度为屏幕宽度的0.8
        params.height = (int) (height * 0.2);
        dialog.getWindow().setAttributes(params);

    }
}
