/*
 * Runs a GooLink connection for a bound client: openConnect starts the GlnkClient, opens a
 * transparent command channel, and later opens an audio/video channel on a background "send"
 * thread when an OPEN_AV_CHANNEL message arrives. Two DataSourceListener2 inner classes take the
 * library callbacks and fan them out to every entry of the inherited listener list. Heartbeats go
 * out through sendHeartBeat, while keepalive replies and a per-second data-rate count on the
 * command channel decide when a close broadcast is sent. closeConnect stops both channels,
 * releases the client and quits the send thread.
 */
package com.elvetec.newcare.goolink.service;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.listener.HeartBeatListener;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.util.AppUtil;
import com.elvetec.newcare.goolink.util.CountUtil;
import com.elvetec.newcare.goolink.util.JsonUtil;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;
import glnk.io.OnDeviceStatusChangedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class GooLinkService extends BaseService implements HeartBeatListener {
    //透明通道连续无数据流量的次数上限，超过后视为设备离线
    private static final int DEVICE_FAILURE_TIMES = 30;
    //手机打开av通道
    public static final int OPEN_AV_CHANNEL = 1;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Uses the default locale; openConnect formats the current time with it as one of the
     * GlnkClient.init arguments.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String username;
    private String password;
    private String gid;
    private String goolinkPassWord;
    //连接模式：1 内网，0 外网
    protected static int connectType = -1;
    /**
     * Obtained and started in openConnect; closeConnect releases it but leaves the reference set.
     */
    private GlnkClient gClient = null;
    /**
     * The command channel carries manufacturer data, PTZ, talk, audio and keepalive requests;
     * every send method returns -1 while it is null.
     */
    private GlnkChannel cmdChannel = null;
    /**
     * Created only when the send thread handles OPEN_AV_CHANNEL, so it stays null until that
     * message is posted.
     */
    private GlnkChannel avChannel = null;
    private GooLinkCmdDataSource cmdDataSource = null;
    private GooLinkAVDataSource avDataSource = null;
    private HandlerThread sendThread;
    public Handler sendHandler;
    /**
     * Reset to -2 by each openConnect and then replaced by the keepliveReq result; it keeps -2
     * while no command channel exists.
     */
    public int heartRet = -2;//Goolink连接状态
    public long begin;//打开音视频通道的时间
    private int currentTimes = 0;
    protected final int GOOLINK = 0;
    protected final int RTSP = 1;
    protected final int CONNECT = 3;

    @Override
    public void openConnect(Intent intent) {
        super.openConnect(intent);
        sendThread = new HandlerThread("send");
        sendThread.start();
        // Runs on the "send" looper, so posting OPEN_AV_CHANNEL opens the AV channel off the
        // caller's thread, using the gid and credentials that openConnect stored after a
        // successful client start.
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == OPEN_AV_CHANNEL) {
                    openAvChannel(gid, username, goolinkPassWord);
                }
            }
        };
        // Clears any heartbeat result left over from an earlier connection before the new one
        // starts.
        heartRet = -2;
        setHeartBeatListener(this);
        // This key is used both to decrypt incoming manufacturer data and to encrypt outgoing data
        // when the inherited pd flag is false.
        password = intent.getStringExtra("password");
        try {
            // If getInstance throws, gClient stays null and the else branch below tells each
            // listener it is disconnected with code -1.
            gClient = GlnkClient.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gClient != null) {
            gClient.init(getApplication(), AppUtil.getAppName(this),
                    simpleDateFormat.format(new Date()),
                    UUID.randomUUID().toString(), AppUtil.getVersionCode(this),
                    1);
            gClient.setStatusAutoUpdate(true);
            gClient.setOnDeviceStatusChangedListener(new OnDeviceStatusChangedListener() {

                @Override
                public void onPushSvrInfo(String did, String svrId,
                                          int channel) {

                }

                @Override
                public void onChanged(String did, int status) {
                    Log.e(TAG, "onChanged gid::" + did + "  status::"
                            + status);

                    // A status of -2 only triggers the local close broadcast, with no connect-type
                    // change.
                    if (status == -2) {
                        Log.e("心跳发送", "心跳发送-1 broadcast");
                        Intent intent = new Intent();
                        intent.setAction("com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK");
                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
                    // Status 1 maps to connectType 1 and status 2 maps to 0, and each listener is
                    // told the new value; any other status changes nothing.
                    if (status == 1) {
                        Toast.makeText(GooLinkService.this, "内网", Toast.LENGTH_SHORT).show();
                        connectType = 1;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).onConnectTypeChanged(connectType);
                        }
                    }
                    if (status == 2) {
                        Toast.makeText(GooLinkService.this, "外网", Toast.LENGTH_SHORT).show();
                        connectType = 0;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).onConnectTypeChanged(connectType);
                        }
                    }
                }
            });
            gClient.setAppKey(Config.goolink_app_key);
            // Only a result of 0 goes on to read the gid and credentials and open the command
            // channel; any other result leaves gid, username and goolinkPassWord unset.
            int re = gClient.start();
            Log.e(TAG, "GlnkClient.start() result:::" + re);
            if (re == 0) {
                String g = intent.getStringExtra("gid");
                // A missing gid extra or null config credential becomes an empty string, so
                // setMetaData is never passed null.
                gid = (g == null ? "" : g);
                username = Config.GooLinkUserName == null ? "" : Config.GooLinkUserName;
                goolinkPassWord = Config.GooLinkPassword == null ? "" : Config.GooLinkPassword;
                start(gid, username, goolinkPassWord);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onDisconnected(-1, 0);
            }
        }
        // Set after every path, including a failed client start, so the inherited flag is true
        // once openConnect returns.
        pd = true;
    }

    @Override
    public void closeConnect() {
        Log.e("打印", "Goolink开始关闭");
        super.closeConnect();
        // Channels are stopped and nulled before the client is released, so the send methods fall
        // back to returning -1 afterwards.
        if (cmdChannel != null) {
            cmdChannel.stop();
            cmdChannel = null;
        }

        if (avChannel != null) {
            avChannel.stop();
            avChannel = null;
        }
        if (gClient != null) {
            gClient.release();
        }
        if (sendThread != null) {
            sendThread.quit();
        }
        Log.e("打印", "Goolink关闭");
        Intent intent = new Intent();
        intent.setAction("com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE");
        // Unlike the close broadcasts in this class, this one goes through the global
        // sendBroadcast instead of the local broadcast manager.
        sendBroadcast(intent);
    }

    /**
     * 开始透明通道
     */
    private boolean start(String gid, String user, String password) {
        // Each call builds a new data source and channel; any earlier cmdChannel is replaced
        // without being stopped here.
        cmdDataSource = new GooLinkCmdDataSource();
        cmdChannel = new GlnkChannel(cmdDataSource);
        int channelResult = cmdChannel.setMetaData(gid, user, password, 0,
                3, 0);
        Log.e(TAG, "透明通道 Channel.setMetaData() 设置参数gid::" + gid + ";;user::"
                + user + ";;channelResult::"
                + channelResult);
        int ret = cmdChannel.start();
        Log.e(TAG, "透明通道 Channel.start() ret::" + ret);

        // Reports success for any non-negative start result, e.g. 0 gives true and -1 gives false.
        return ret >= 0 ? true : false;
    }

    public void openAvChannel(String gid, String user, String password) {
        avDataSource = new GooLinkAVDataSource();
        avChannel = new GlnkChannel(avDataSource);
        // Same gid and credentials as the command channel, but with different trailing setMetaData
        // arguments.
        int cmdResult = avChannel.setMetaData(gid, user, password, 0,
                1, 2);
        Log.e(TAG, "cmdResult::" + cmdResult);

        int ret = avChannel.start();

        Log.e(TAG, "音视频通道 Channel.start() ret::" + ret);

        // Records when the AV channel start was requested; it is set whatever the start result.
        begin = System.currentTimeMillis();
    }

    /**
     * goolink cmd channel
     * goolink回调
     */
    class GooLinkCmdDataSource extends DataSourceListener2 {
        /**
         * Timestamps of the connection stages plus the endpoint last reported by onConnected,
         * which onAuthorized later hands to listeners.
         */
        long authorized;
        long connected;
        long connecting;
        private String ip;
        private int mode;
        private int port;

        @Override
        public void onConnecting() {
            Log.e("conn", "Goolink onConnecting");
            connecting = System.currentTimeMillis();
        }


        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.e("conn", "Goolink connected");
            Log.e("conn", "Goolink mode " + mode);
            Log.e("conn", "Goolink ip " + ip);
            Log.e("conn", "Goolink port " + port);
            // The endpoint is kept so that onAuthorized can report it; listeners are not told
            // about the connection until authorization.
            this.ip = ip;
            this.mode = mode;
            this.port = port;
            connected = System.currentTimeMillis();
        }

        @Override
        public void onDisconnected(int errorCode) {
            Log.e("conn", "Goolink onDisconnected errCode::" + errorCode);

            // Each listener gets the library error code with a trailing 0, and the zero-rate
            // counter is reset so a later reconnect starts counting afresh.
            for (int i = 0; i < list.size(); i++) {
                currentTimes = 0;
                list.get(i).onDisconnected(errorCode, 0);
            }

        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "Goolink onModeChanged mode::" + mode + ";;ip::" + ip + ";;port::" + port);
        }

        @Override
        public void onReConnecting() {
            Log.e("conn", "Goolink onReConnecting");
        }

        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "Goolink onAuthorized ::" + result);
            authorized = System.currentTimeMillis();
            // Listeners get onConnected with the stored mode, ip and port, except when the stored
            // ip equals this literal address, in which case no listener is notified.
            if (!ip.equals("192.168.100.100")) {
                for (int i = 0; i < list.size(); i++) {
                    Log.e("twoWay", "do connect goolink");
                    list.get(i).onConnected(mode, ip, port, 0);//授权成功
                }
            }
        }

        @Override
        public void onPermision(int i) {
            Log.e("conn", "Goolink onPermision ::" + i);
        }

        @Override
        public void onDataRate(int bytesSecond) {
            Log.e(TAG, "每秒的数据流量" + bytesSecond);
            // Counts consecutive zero-rate reports; any non-zero report resets the count. E.g. 29
            // zeros then 500 bytes gives 0, while 30 zeros in a row send the close broadcast on
            // the 30th report and again on every further zero, because the check is >=.
            if (bytesSecond == 0) {
                currentTimes++;
                if (currentTimes >= DEVICE_FAILURE_TIMES) {
                    Log.e(TAG, "onDataRate: 透明通道30s没有发送心跳包 设备离线");
                    Intent intent = new Intent();
                    intent.setAction("com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            } else {
                currentTimes = 0;
            }

        }


        @Override
        public void onAVStreamFormat(byte[] buffer) {

        }

        @Override
        public void onVideoData(byte[] buffer, int videoCount, int dts,
                                boolean isIFrame) {

        }

        @Override
        public void onAudioData(byte[] buffer, int atx) {

        }


        @Override
        public void onIOCtrl(int cmd, byte[] buffer) {
            super.onIOCtrl(cmd, buffer);
            Log.e(TAG, "onIOCtrl() called  type::" + cmd + " ;;data.length::"
                    + buffer.length);

        }

        /**
         * 接收Socket后台返回结果
         */
        @Override
        public void onIOCtrlByManu(byte[] buffer) {
            // Decryption with the intent password happens only while the inherited pd flag is
            // false; openConnect leaves it true.
            if (!pd) {
                buffer = protocolBody.decryptToByte(buffer, password);
            }
            String back = new String(buffer);
            Log.e(TAG, "GooLink接收字符串" + back);
            // Keepalive replies only refresh the inherited revTime and are never passed on to
            // listeners.
            if (back.contains("keepalive")) {
                Log.e(TAG, "GooLink心跳" + back);
                revTime = System.currentTimeMillis();
                Log.e(TAG, "heart revTime::" + new SimpleDateFormat("HH:mm:ss",
                        Locale.CHINESE).format(revTime));
            } else {
                ReceiveModel model = null;
                byte[] raw = buffer;
                // If the JSON parses to a model, every listener gets a null buffer with the model.
                // If parsing fails, every listener gets the raw buffer with a null model.
                for (int i = 0; i < list.size(); i++) {
                    if (raw != null) {
                        back = new String(raw);
                        // When no listener is registered the loop body never runs, so nothing is
                        // parsed.
                        model = JsonUtil.get(back, ReceiveModel.class);
                        if (model != null) {
                            // A non-numeric header is copied into the message type, e.g. header
                            // "login" sets msgType "login", while "101" leaves msgType unchanged.
                            if (!CountUtil.isNumeric(model.getHeader())) {
                                model.setMsgType(model.getHeader());
                            }
                            Log.e(TAG, "透明通道 加密接收内容::" + back + "  \n接收送时间 time::" + System.currentTimeMillis());
                            // Once a model is parsed the buffer reference is cleared, so this
                            // listener and any later one get a null buffer.
                            buffer = null;
                        }
                        if (list.size() > 0) {
                            list.get(i).onIOCtrlByMenu(buffer, model, 0);
                        }
                    }
                }
            }
        }

        @Override
        public void onTalkingResp(int result, int bufferSize, int audioCodecId,
                                  int samprate, int bit) {
            // Only the result is forwarded, with a trailing 0; buffer size and codec details are
            // dropped.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onTalkingResp(result, 0);
            }

        }

    }

    /**
     * av channel data source
     */
    class GooLinkAVDataSource extends DataSourceListener2 {

        /**
         * Only recorded; the AV data source reports no connection events to listeners.
         */
        private long authorized;
        private long connecting;
        private long connected;
        private String ip;
        private int port;
        private int mode;

        @Override
        public void onConnecting() {
            Log.e("conn", "音视频通道 GooLink onConnecting");
            connecting = System.currentTimeMillis();
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink connected");
            Log.e("conn", "音视频通道 GooLink mode " + mode);
            Log.e("conn", "音视频通道 GooLink ip " + ip);
            Log.e("conn", "音视频通道 GooLink port " + port);

            this.ip = ip;
            this.mode = mode;
            this.port = port;

            connected = System.currentTimeMillis();
        }

        @Override
        public void onDisconnected(int errorCode) {
            Log.e("conn", "音视频通道 GooLink onDisconnected errCode::"
                    + errorCode);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink onModeChanged mode::" + mode + ";;ip::" + ip
                    + ";;port::" + port);
        }

        @Override
        public void onReConnecting() {
            Log.e("conn", "音视频通道 GooLink onReConnecting");
        }

        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "音视频通道 GooLink onAuthorized ::" + result);

            authorized = System.currentTimeMillis();
        }

        @Override
        public void onPermision(int i) {
            Log.e("conn", "音视频通道 GooLink onPermision ::" + i);
        }

        @Override
        public void onDataRate(int bytesSecond) {
            Log.e(TAG, "音视频通道 每秒的数据流量" + bytesSecond);
        }

        @Override
        public void onAVStreamFormat(byte[] buffer) {
        }

        @Override
        public void onVideoData(byte[] buffer, int videoCount, int dts,
                                boolean isIFrame) {
            Log.e(TAG,
                    "音视频通道 isIFrame::" + isIFrame + "    dts::" + dts
                            + "    frameIndex::" + videoCount);
            // Each frame goes to every listener in list order, with an extra 0 argument placed
            // before the I-frame flag.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onVideoData(buffer, videoCount, dts, 0, isIFrame);
            }
        }

        @Override
        public void onAudioData(byte[] buffer, int atx) {
            Log.e(TAG, "音视频通道 onAudioData timestamp::" + atx);
            // Audio buffers are forwarded unchanged with their timestamp and a trailing 0.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onAudioData(buffer, atx, 0);
            }
        }

        @Override
        public void onIOCtrlByManu(byte[] buffer) {
        }

        @Override
        public void onIOCtrl(int cmd, byte[] buffer) {
            super.onIOCtrl(cmd, buffer);
            Log.e(TAG, "音视频通道 onIOCtrl() called  type::" + cmd
                    + " ;;data.length::" + buffer.length);
        }

        @Override
        public void onTalkingResp(int result, int bufferSize, int audioCodecId,
                                  int samprate, int bit) {

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("GOOLINK", "Goolink onBind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("GOOLINK", "Goolink onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 设置透明通道发送回调
     */
    @Override
    public int setManuData(byte[] data, boolean pd) {
        // Returns -1 for null data or before the command channel exists; otherwise it returns the
        // sendManuData result.
        int sr = -1;
        if (data != null) {
            if (cmdChannel != null) {
                if (!this.pd) {
                    // Encrypts with the intent password and the config token only while the
                    // inherited pd flag is false.
                    data = protocolBody.encryptToByte(data, password, Config.token);
                }
                sr = cmdChannel.sendManuData(data);
                Log.e(TAG, "透明通道 加密发送内容::" + new String(data) + "  \n发送结果 result::" + sr + "  \n发送时间 time::" + System.currentTimeMillis());
            }
        }
        return sr;
    }

    @Override
    public int setManuData(String data, boolean pd) {
        return 0;
    }


    /**
     * 设置透明通道PTZ回调，发送指令后再发送结束指令
     */
    @Override
    public int setPTZCmd(int cmdType, int times) {
        int ret = -1;
        if (cmdChannel != null) {
            cmdChannel.sendPTZCmd(cmdType, times);
            // The returned value is the result of this (0, 4) follow-up send, not the result of
            // the first command.
            ret = cmdChannel.sendPTZCmd(0, 4);
        }
        return ret;
    }

    @Override
    public int setAudioData(int type, byte[] bytedata) {
        int s = -1;
        if (bytedata != null) {
            if (cmdChannel != null) {
                s = cmdChannel.sendAudioData(type, bytedata);
            }
        }
        return s;
    }

    @Override
    public int setTalkCmd(int type) {
        int s = -1;
        if (cmdChannel == null) {
            return s;
        }
        // Type 1 returns the startTalking result, type 2 stops talking and returns 0, and any
        // other type returns -1 without sending anything.
        switch (type) {
            case 1:
                s = cmdChannel.startTalking();
                break;
            case 2:
                cmdChannel.stopTalking();
                s = 0;
                break;
            default:
                break;
        }
        return s;
    }

    @Override
    public void sendHeartBeat() {
        // The result is stored in the public heartRet field.
        if (cmdChannel != null) {
            // Only sends the request; the keepalive reply arrives later through onIOCtrlByManu,
            // which updates revTime.
            heartRet = cmdChannel.keepliveReq();
            String time = new SimpleDateFormat(
                    "HH:mm:ss", Locale.CHINESE
            ).format(System.currentTimeMillis());
            Log.e(TAG, "heartRet::" + heartRet + " ;;time::" + time);
        }

    }

}
