/*
 * Connects the app to one camera through the glnk client library and plays its live stream.
 * openConnect starts a "send" handler thread and a LAN search. When the search finishes it sets
 * connectType to 1 if the camera's gid was found on the LAN, else 0, then opens a command channel
 * and posts OPEN_AV_CHANNEL so the send thread opens a separate audio/video channel. The command
 * channel carries encrypted manufacturer data, heartbeats, PTZ and talk commands, and its
 * callbacks fan out to every entry in the inherited list, tagged GOOLINK. Video and audio frames
 * from the AV channel go into blocking queues, drained by decode threads that each hold a
 * caller-supplied lock while they run.
 */
package com.elvetec.newcare.goolink.service;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.activity.BaseConnectActivity;
import com.elvetec.newcare.goolink.listener.HeartBeatListener;
import com.elvetec.newcare.goolink.model.AudioUnit;
import com.elvetec.newcare.goolink.model.NaluInfo;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.util.CountUtil;
import com.elvetec.newcare.goolink.util.FileUtil;
import com.elvetec.newcare.goolink.util.JsonUtil;
import com.elvetec.newcare.goolink.view.SurfaceRender;
import com.elvetec.newcare.util.SharedPreference;
import com.brivaza.it.ipc.utils.AudioDecode;
import com.brivaza.it.ipc.utils.H264DecodeUtil;
import com.brivaza.it.ipc.utils.RtspRecordVideo;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;
import glnk.client.OnLanSearchListener;
import glnk.client.indep.LanSearchIndep;
import glnk.io.OnDeviceStatusChangedListener;
import glnk.rt.MyRuntime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;

/**
 * Registers itself as heartbeat listener in openConnect, so sendHeartBeat is the callback that
 * probes the command channel.
 */
public class GooLinkService2 extends BaseService implements HeartBeatListener {
    private final String TAG=getClass().getSimpleName();

    //0 外网  1 局域网
    protected static int connectType = -1;

    /**
     * Device credentials given to setMetaData of both channels; username comes from
     * Config.GooLinkUserName, with null turned into "".
     */
    public String gid, username, goolinkPassWord;
    /**
     * Message code that sendHandler handles by opening the AV channel on the send thread.
     */
    public static final int OPEN_AV_CHANNEL = 1;
    /**
     * Bound to sendThread's looper in openConnect, so openAvChannel runs on that thread rather
     * than on the thread that called openChannel.
     */
    public Handler sendHandler;
    private HandlerThread sendThread;
    /**
     * Both channels are null until opened and are set back to null by closeChannel; the send
     * methods return -1 while cmdChannel is null.
     */
    private GlnkChannel cmdChannel, avChannel;
    private GooLinkCmdDataSource cmdDataSource;
    private GooLinkAVDataSource avDataSource;
    /**
     * Key used to encrypt outgoing manufacturer data in setManuData, and to decrypt incoming data
     * when pd is false; it is separate from goolinkPassWord, the device password.
     */
    private String password;  //手机app与设备docket通信密钥
    /**
     * onDataRate counts consecutive zero rates: reports 1 to 29 send nothing, the 30th and every
     * later zero report broadcasts device failure, and any non-zero report resets the count.
     */
    private static final int DEVICE_FAILURE_TIMES = 30;  //透明通道连续30次数据流量为0 判定设备离线
    //透明通道数据流量为0的连续次数
    private int device_fail_time = 0;
    /**
     * GOOLINK is the source tag passed with every listener callback from the command channel.
     */
    protected final int GOOLINK = 0, RTSP = 1, CONNECT = 3;

    //内网搜索到的gid列表
    private List<String> searchGids = new ArrayList<>();

    //--------------------------------------------------------------
    private LanSearchIndep mLanSearchIndep;

    @Override
    public void openConnect(Intent intent) {
        super.openConnect(intent);
        // The thread must be started before getLooper is called, or the handler would have no
        // looper to bind to.
        sendThread = new HandlerThread("send");
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OPEN_AV_CHANNEL:
                        Log.e(TAG, "OPEN_AV_CHANNEL Message Received");
                        openAvChannel(gid, username, goolinkPassWord);
                        break;
                }
            }
        };
        this.setHeartBeatListener(this);

        //开启透明通道
        password = intent.getStringExtra("messageKey");
        // On an unsupported phone only a toast is shown: no credentials are loaded, no search runs
        // and no channel opens.
        if (!MyRuntime.supported()) {
            Toast.makeText(this, "GooLink暂不支持的手机", Toast.LENGTH_SHORT).show();
        } else {
            //加载摄像头 设备ID和密码
            gid = intent.getStringExtra("gid");
            if (gid == null) {
                gid = "";
            }
            username = Config.GooLinkUserName == null ? "" : Config.GooLinkUserName;
            goolinkPassWord = intent.getStringExtra("password");

            //pd 配置成true
            pd = true;

            // 开启局域网搜索线程
            searchGids.clear();
            // Only onSearched2 records results; the search list is cleared above so a reconnect
            // does not reuse gids found by an earlier search.
            mLanSearchIndep = new LanSearchIndep(this, new OnLanSearchListener() {
                @Override
                public void onSearched(String gid, String ip) {

                }

                @Override
                public void onSearched2(String gid, String ip) {
                    searchGids.add(gid);
                    Log.e(TAG, "===内网搜索到的摄像头 gid::" + gid);
                }

                @Override
                public void onSearchFinish() {
                    // The search is stopped before the connect decision, so no more gids are added
                    // while searchGids is read.
                    mLanSearchIndep.stop();
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            // gid here is the service field, the camera to connect to, not a
                            // parameter of a search callback.
                            if (searchGids.contains(gid)) {   //内网可连
                                connectType = 1;  //1局域网
                                BaseConnectActivity.connectType = connectType;
                                Log.e(TAG, "=====goolink 根据内网搜索 搜索到要连接的gid connectType::" + connectType);
                            }else {
                                connectType = 0;  //连接外网
                                BaseConnectActivity.connectType = connectType;
                                Log.e(TAG, "=====goolink 根据内网搜索 未搜索到要连接的gid connectType::" + connectType);
                            }
                            // The channel is opened only after the search ends, so connectType is
                            // always set to 0 or 1 before any channel exists.
                            openChannel();
                        }
                    });

                }
            });
            mLanSearchIndep.start();
        }

    }

    //打开通道
    private void openChannel(){
        // Registers the device status listener, starts the command channel, then posts
        // OPEN_AV_CHANNEL; status -2 from the client is broadcast as a device failure.
        GlnkClient.getInstance().setOnDeviceStatusChangedListener(new OnDeviceStatusChangedListener() {
            @Override
            public void onPushSvrInfo(String deviceID, String host, int port) {

            }
            @Override
            public void onChanged(String deviceID, int status) {
                if (status == -2) {
                    Log.e("心跳发送", "心跳发送-1 broadcast");
                    Intent intent = new Intent();
                    intent.setAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            }
        });
        // The boolean from start is not checked, so the AV channel is requested even when the
        // command channel fails to start.
        start(gid, username, goolinkPassWord);  //开启透明传输通道
        sendHandler.sendEmptyMessage(OPEN_AV_CHANNEL);
    }


    //关闭通道并停止音视频解码线程
    @Override
    public void closeConnect() {
        Log.e("打印", "Goolink开始关闭");
        super.closeConnect();
        // Channels are closed before the send thread quits and the decode threads are stopped, so
        // that no new frames are queued while the queues are emptied.
        closeChannel();
        if (sendThread != null) {
            sendThread.quit();
            sendThread = null;
        }
        // Audio stops before video; each stop clears its flag and the running thread leaves its
        // loop on its next check.
        stopAudioThread();
        stopVideoThread();
        Log.e("打印", "Goolink关闭");
        //关闭连接后 并无按钮可以点击
        Intent intent = new Intent();
        // Tells the UI that, once closed, no control can be pressed.
        intent.setAction("com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE");
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    private void closeChannel() {
        // Each channel is stopped before it is released, and then nulled so later sends see no
        // channel; the AV channel goes first.
        if (avChannel != null) {
            Log.e(TAG, "===avChannel called stop");
            avChannel.stop();
            avChannel.release();
            avChannel = null;
        }

        if (cmdChannel != null) {
            Log.e(TAG, "===cmdChannel called stop");
            cmdChannel.stop();
            cmdChannel.release();
            cmdChannel = null;
        }
    }

    /**
     * Builds and starts the command channel with its own data source and returns true when start
     * reports a value of 0 or more.
     */
    private boolean start(String gid, String username, String password) {
        cmdDataSource = new GooLinkCmdDataSource();
        cmdChannel = new GlnkChannel(cmdDataSource);
        int channelResult = cmdChannel.setMetaData(gid, username, password,
                0, 3, 0);
        Log.e(TAG, "透明通道 channelResult::" + channelResult);
        int ret = cmdChannel.start();
        Log.e(TAG, "透明通道 Channel.start() ret::" + ret);

        return ret >= 0;
    }

    /**
     * Runs on the send thread through OPEN_AV_CHANNEL; its data source feeds the video and audio
     * queues, and it is given different metadata numbers from the command channel.
     */
    public void openAvChannel(String gid, String username, String password) {
        avDataSource = new GooLinkAVDataSource();
        avChannel = new GlnkChannel(avDataSource);
        int cmdResult = avChannel.setMetaData(gid, username, password, 0,
                1, 2);
        Log.e(TAG, "cmdResult::" + cmdResult);

        int ret = avChannel.start();

        Log.e(TAG, "音视频通道 Channel.start() ret::" + ret);
    }

    //透明通道发送 数据
    @Override
    public int setManuData(byte[] data, boolean encrypted) {
        // Returns -1 when data or the command channel is null; the encrypted flag does not change
        // what is sent.
        int ret = -1;
        if (data != null && cmdChannel != null) {
            // Data is encrypted with the message key and Config.token before sending, and the log
            // decrypts the sent bytes again to show the plain text.
            data = protocolBody.encryptToByte(data, password, Config.token);
            ret = cmdChannel.sendManuData(data);
            Log.e(TAG, "透明通道 加密发送内容::" + new String(protocolBody.decryptToByte(data, password)) + "  \n发送结果 result::" + ret
                    + "  \n发送时间 time::" + System.currentTimeMillis());
        }
        return ret;
    }

    @Override
    public int setManuData(String manuData, boolean encrypted) {
        // The string form sends nothing and always returns 0.
        return 0;
    }

    @Override
    public int setPTZCmd(int data1, int data2) {
        int ret = -1;
        if (cmdChannel != null) {
            // Sends the given PTZ pair first and then the pair 0, 4; only the second send's result
            // is returned.
            cmdChannel.sendPTZCmd(data1, data2);
            ret = cmdChannel.sendPTZCmd(0, 4);
        }
        return ret;
    }

    @Override
    public int setAudioData(int timestamp, byte[]data) {
        int ret = -1;
        if (data != null && cmdChannel != null) {
            // Talk audio goes over the command channel, not the AV channel.
            ret = cmdChannel.sendAudioData(timestamp, data);
        }
        return ret;
    }

    @Override
    public int setTalkCmd(int audio) {
        int ret = -1;
        if (cmdChannel == null) {
            return ret;
        }
        // Audio 1 returns startTalking's result, 2 stops talking and returns 0, and any other
        // value returns -1.
        switch (audio) {
            case 1:
                ret = cmdChannel.startTalking();
                break;
            case 2:
                cmdChannel.stopTalking();
                ret = 0;
                break;
        }
        return ret;
    }

    //发送心跳
    @Override
    public void sendHeartBeat() {
        if (cmdChannel != null) {
            // A negative keepalive result is taken as the device being offline and broadcast as a
            // device failure; with no command channel nothing is sent.
            int heartRet = cmdChannel.keepliveReq();
            Log.e(TAG, "heartRet::" + heartRet + " ;;time::"
                    + new SimpleDateFormat("HH:mm:ss", Locale.CHINESE).format(System.currentTimeMillis()));
            if (heartRet < 0) {  //当前外网不在线
                Log.e("心跳发送", "心跳包发送失败 认为设备离线 发送广播");
                Intent intent = new Intent();
                intent.setAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "goolink onBind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "Goolink onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closeConnect runs after super.onDestroy, so channels and decode threads are torn down
        // even if no caller closed the connection.
        closeConnect();
        Log.e(TAG, "GooLinkService2 onDestroy called");
    }

    //透明通道 解析返回数据 2
    class GooLinkCmdDataSource extends DataSourceListener2 {
        /**
         * ip, mode and port are stored by onConnected and read by onAuthorized when it notifies
         * listeners.
         */
        private String ip;
        private int mode;
        private int port;
        /**
         * Times in milliseconds at which connecting, connect and authorization were reported.
         */
        long connecting, connected, authorized;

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

            this.ip = ip;
            this.mode = mode;
            this.port = port;
            connected = System.currentTimeMillis();
        }

        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "Goolink onAuthorized ::" + result);
            authorized = System.currentTimeMillis();
            // Listeners hear of the connection only after authorization, and only when the stored
            // ip differs from this literal address; this expects onConnected to have stored ip
            // first.
            if (!ip.equals("192.168.100.100")) {
                for (int i = 0; i < list.size(); i++) {
                    Log.e("twoWay", "do connect goolink");
                    list.get(i).onConnected(mode, ip, port, GOOLINK);
                }

            }
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "Goolink onModeChanged mode::" + mode + ";;ip::" + ip + ";;port::" + port);
        }

        @Override
        public void onDisconnected(int errCode) {
            Log.e("conn", "Goolink onDisconnected errCode::" + errCode);
            // Error code 5110 closes both channels and runs openChannel again, which reopens the
            // command channel and posts a new AV open; any other code resets the zero-rate count
            // and reports the disconnect to each listener.
            if(5110 == errCode){  //重新打开通道
                closeChannel();
                openChannel();
            }else {
                //连接失败
                for (int i = 0; i < list.size(); i++) {
                    device_fail_time = 0;
                    list.get(i).onDisconnected(errCode, GOOLINK);
                }
            }
        }

        @Override
        public void onReConnecting() {
            Log.e("conn", "Goolink onReConnecting");
        }

        @Override
        public void onPermision(int permision) {
            Log.e("conn", "Goolink onPermision ::" + permision);
        }

        @Override
        public void onDataRate(int bytesSecond) {
            //当透明通道 > 30s 没有发送成功 判定设备离线
            Log.e(TAG, "每秒的数据流量" + bytesSecond);
            // A zero rate adds one to device_fail_time and a non-zero rate resets it, so only an
            // unbroken run of zero reports reaches the threshold.
            if(bytesSecond==0){
                device_fail_time++;
                if(device_fail_time >=DEVICE_FAILURE_TIMES){
                    Log.e(TAG, "onDataRate: 透明通道30s没有发送心跳包 设备离线");
                    Intent intent = new Intent();
                    intent.setAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            }else{
                device_fail_time =0;
            }
        }

        @Override
        public void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e(TAG, "result::" + result);
        }

        @Override
        public void onAVStreamFormat(byte[] formatData) {

        }

        @Override
        public void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {

        }

        @Override
        public void onAudioData(byte[] data, int timestamp) {

        }

        @Override
        public void onIOCtrlByManu(byte[] data) {
            // pd is set true in openConnect, so this decrypt step is skipped there.
            if (!pd) {
                data = protocolBody.decryptToByte(data, password);
            }

            String buffer = new String(data);
            // Keepalive replies only update revTime and are not passed to listeners.
            if (buffer.contains("keepalive")) {
                Log.e(TAG, "GooLink心跳" + buffer);
                revTime = System.currentTimeMillis();
                Log.e(TAG, "heart revTime::" + new SimpleDateFormat("HH:mm:ss", Locale.CHINESE).format(revTime));
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (data != null) {
                        byte[] item = data;
                        String jsonData = new String(data);
                        //解析设备返回的数据
                        ReceiveModel rModel = JsonUtil.get(jsonData, ReceiveModel.class);
                        if (rModel != null) {
                            if (!CountUtil.isNumeric(rModel.getHeader())) {
                                rModel.setMsgType(rModel.getHeader());
                            }

                            Log.e(TAG, "透明通道 加密接收内容::" + jsonData + "  \n接收送时间 time::" + System.currentTimeMillis());
                            // A listener gets either the parsed model with null bytes, or the raw
                            // bytes with a null model when parsing fails.
                            item = null;
                        }

                        if (list.size() > 0) {
                            list.get(i).onIOCtrlByMenu(item, rModel, GOOLINK);
                        }
                    }
                }

            }
        }

        @Override
        public void onIOCtrl(int ioctrlType, byte[] data) {
            super.onIOCtrl(ioctrlType, data);
            Log.e(TAG, "onIOCtrl() called  type::" + ioctrlType + " ;;data.length::"+data.length);
        }

        @Override
        public void onTalkingResp(int status, int channelID, int channelNum, int samplingRate, int bitWidth) {
            // Only the talk status is passed on; channel and audio format values are dropped.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onTalkingResp(status, GOOLINK);
            }
        }
    }

    class GooLinkAVDataSource extends DataSourceListener2 {
        private String ip;
        private int mode;
        private int port;

        @Override
        public void onConnecting() {
            Log.e("conn", "音视频通道 GooLink onConnecting");
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink connected");
            Log.e("conn", "音视频通道 GooLink mode " + mode);
            Log.e("conn", "音视频通道 GooLink ip " + ip);
            Log.e("conn", "音视频通道 GooLink port " + port);

            // Stored for reference only; the AV channel does not notify listeners of its
            // connection state.
            this.ip = ip;
            this.mode = mode;
            this.port = port;
        }

        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "音视频通道 GooLink onAuthorized ::" + result);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink onModeChanged mode::" + mode + ";;ip::" + ip + ";;port::" + port);
        }

        @Override
        public void onDisconnected(int errCode) {
            Log.e("conn", "音视频通道 GooLink onDisconnected errCode::" + errCode);
        }

        @Override
        public void onReConnecting() {
            Log.e("conn", "音视频通道 GooLink onReConnecting");
        }

        @Override
        public void onPermision(int permision) {
            Log.e("conn", "音视频通道 GooLink onPermision ::" + permision);
        }

        @Override
        public void onDataRate(int bytesSecond) {
            Log.e(TAG, "音视频通道 每秒的数据流量" + bytesSecond);
        }


        @Override
        public void onAVStreamFormat(byte[] formatData) {

        }

        @Override
        public void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {
            try {
                // Frames are dropped while the video queue is null, which is the case after
                // stopVideoThread; put waits if the queue has no room.
                if (mLinkedBlockingQueue_video != null) {
                    NaluInfo naluInfo = new NaluInfo();
                    naluInfo.setData(data);
                    naluInfo.setIFrame(isIFrame);
                    naluInfo.setTimestamp(timestamp);
                    naluInfo.setFrameIndex(frameIndex);
                    mLinkedBlockingQueue_video.put(naluInfo);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAudioData(byte[] data, int timestamp) {
            // Audio is queued only while isAudioPlay is true, but recording below happens whether
            // or not audio is playing.
            if (mLinkedBlockingQueue_audio != null && isAudioPlay) {
                try {
                    AudioUnit audioUnit = new AudioUnit();
                    audioUnit.setData(data);
                    audioUnit.setTimestamp(timestamp);
                    mLinkedBlockingQueue_audio.put(audioUnit);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //录频需要用到音频的时间戳
            if (isRecord == 1 && mIsIFrame == 1) {
                Log.e(TAG, "===GooLink service audio begin record");
                mRecordVideo.AudioRecord(data, data.length, mExtraData_GooLink, 21, timestamp, 0);
            }


        }

        @Override
        public void onIOCtrlByManu(byte[] data) {
        }

        @Override
        public void onIOCtrl(int ioctrlType, byte[] data) {
            super.onIOCtrl(ioctrlType, data);
            Log.e(TAG, "音视频通道 onIOCtrl() called  type::" + ioctrlType + " ;;data.length::"+data.length);
        }

        @Override
        public void onTalkingResp(int status, int channelID, int channelNum, int samplingRate, int bitWidth) {
        }
    }


    //音视频通道播放逻辑

    protected volatile boolean isPlay = false;
    /**
     * mIsIFrame is 0 until decodeVideo copies the first I-frame's header, then 1; setIsIFrame can
     * set it back to 0 so the next I-frame is captured again.
     */
    protected volatile int mIsIFrame = 0;
    protected volatile int isRecord = 0;//是否开启录制 1:开启  0：没开启 默认0
    /**
     * -1 stops decodeVideo from decoding, 0 means waiting for the first good frame, and 1 means
     * frames are being rendered.
     */
    protected volatile int isNormal_Goolink = -1;
    protected RtspRecordVideo mRecordVideo;
    //解码库 对象
    private H264DecodeUtil mH264DecodeUtil;
    /**
     * Holds the first 21 bytes of the first I-frame, passed as extra data to every video and audio
     * record call.
     */
    protected byte[] mExtraData_GooLink = new byte[21];
    private byte[] mImageData;//yuv数据
    private byte[] mVideoData;//I420数据
    protected Lock lock_video;
    /**
     * One-element arrays given to the decoder; decodeVideo reads element 0 of each as the size
     * passed to the renderer.
     */
    private int[] mWidth, mHeight;
    private SurfaceRender mRender;
    private Handler mHandlerMessage;
    private volatile int mNumber;
    public VideoDecodeTask mVideoThread;
    public LinkedBlockingQueue<NaluInfo> mLinkedBlockingQueue_video;
    private volatile boolean isVideoRunning = false;
    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
    public void setIsIFrame(int isIFrame) {
        mIsIFrame = isIFrame;
    }
    public void setIsNormal_Goolink(int isNormal) {
        isNormal_Goolink = isNormal;
    }
    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public void setRecordVideo(RtspRecordVideo recordVideo) {
        mRecordVideo = recordVideo;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void startVideoThread(H264DecodeUtil mH264DecodeUtil, Lock lock, byte[] videoData, byte[] imageData,
                                 int number, int[] width, int[] height, Handler handlerMessage,
                                 SurfaceRender render) {
        // The decoder, buffers, size arrays, handler and renderer are shared with the decode
        // thread, which reads them on each frame.
        this.mH264DecodeUtil = mH264DecodeUtil;
        lock_video = lock;
        mVideoData = videoData;
        mImageData = imageData;
        mNumber = number;
        mWidth = width;
        mHeight = height;
        mHandlerMessage = handlerMessage;
        mRender = render;

        // Only one decode thread is started; later calls replace the decoder, buffers and render
        // target that the running thread uses. The flag is set first: the thread leaves at once
        // when it finds it clear.
        isVideoRunning = true;
        if (mVideoThread == null) {
            mVideoThread = new VideoDecodeTask();
            mVideoThread.start();
        }
    }
    /**
     * Decodes one frame and renders it only when playing, the frame is non-null and
     * isNormal_Goolink is not -1; other frames are taken from the queue and discarded.
     */
    private void decodeVideo(byte[] frame, int timestamp, boolean isIFrame) throws Exception {
        if (isPlay && frame != null && isNormal_Goolink != -1) {
            if (frame != null && frame.length > 0) {
                //解码视频
                int ret = mH264DecodeUtil.decode(frame, frame.length, mWidth, mHeight, mVideoData, mImageData,
                        mNumber);
                // A return of -1 means the frame was not decoded; any other value counts as
                // success.
                if (ret != -1) {
                    if (isNormal_Goolink == 0) {
                        // Message 4 is sent only on the first good frame after isNormal_Goolink
                        // was set to 0, because it is set to 1 straight after.
                        Log.e(TAG, "移除LoadingLayout,开始渲染视频, isCanUpdBtnState 设置为true");
                        mHandlerMessage.obtainMessage(4).sendToTarget();
                    }
                    isNormal_Goolink = 1;
                    //提取I帧数据信息
                    if (isIFrame) {
                        // An I-frame shorter than 21 bytes makes arraycopy throw, and since
                        // VideoDecodeTask catches outside its loop, that ends the decode thread.
                        if (mIsIFrame == 0) {
                            System.arraycopy(frame, 0, mExtraData_GooLink, 0, 21);
                            mIsIFrame = 1;//抓到第一个I帧
                        }
                    }
                    //录像
                    if (isRecord == 1) {
                        if (mIsIFrame == 1) {//第一个I帧
                            Log.e(TAG, "===GooLink service video begin record");
                            mRecordVideo.VideoRecord(frame, frame.length, mExtraData_GooLink, 21, timestamp, 0);
                        }
                    }
                }
                // A return of 2 sends message 1 to the handler, which the log marks as a photo
                // taken.
                if (ret == 2) {
                    Log.e(TAG, "拍照成功");
                    mHandlerMessage.obtainMessage(1).sendToTarget();
                }
            }
            // The renderer is updated after every frame that reaches this point, even one that
            // failed to decode, using whatever mVideoData holds.
            mRender.update(mVideoData, mWidth[0], mHeight[0]);
            Thread.sleep(1);
        }
    }
    public void stopVideoThread() {
        Log.e(TAG, "===stopVideoThread called");
        // The thread is not joined: it sees the cleared flag on its next pass, then unlocks
        // lock_video. The video queue is also nulled, so it must be set again before frames are
        // queued after the next startVideoThread.
        if (mVideoThread != null) {
            isVideoRunning = false;
            mVideoThread=null;

            mLinkedBlockingQueue_video.clear();
            mLinkedBlockingQueue_video=null;
        }
    }
    class VideoDecodeTask extends Thread {
        @Override
        public void run() {
            Log.e(TAG, "VideoDecode Thread id::" + Thread.currentThread().getName());
            // The lock is held for the thread's whole life, so any other user of the same lock
            // waits until decoding stops.
            lock_video.lock();
            Log.e(TAG, "===VideoDecodeTask lock");
            try {
                while (isVideoRunning) {
                    // isEmpty is checked before take so take never blocks and the loop keeps
                    // rechecking isVideoRunning; it spins while the queue is empty.
                    if (mLinkedBlockingQueue_video != null && !mLinkedBlockingQueue_video.isEmpty()) {
                        NaluInfo naluInfo = mLinkedBlockingQueue_video.take();
                        decodeVideo(naluInfo.getData(), naluInfo.getTimestamp(), naluInfo.isIFrame());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock_video.unlock();
                Log.e(TAG, "===VideoDecodeTask finally unlock");
            }
        }
    }

    //音频
//    解码库 对象
    private AudioDecode mAacDecodeUtil;
    //    播放对象
    private AudioTrack mAudioTrack;
    //    锁
    private Lock lock_audio;
    //    音频解码线程
    private AudioDecodeTask mAudioDecodeTask;
    //    队列
    public LinkedBlockingQueue<AudioUnit> mLinkedBlockingQueue_audio;
    //    是否播放状态
    protected boolean isAudioPlay = false;//是否播放 默认是false
    private volatile boolean isAudioRunning = false;
    /**
     * Read both by onAudioData, to decide whether to queue, and by decodeAudio, to decide whether
     * to decode and play.
     */
    public void setAudioPlay(boolean audioPlay) {
        isAudioPlay = audioPlay;
    }

    /**
     * Like startVideoThread, only one thread is started; later calls replace the decoder, track
     * and lock fields it reads.
     */
    public void startAudioThread(AudioDecode aacDecodeUtil, AudioTrack audioTrack, Lock lock) {
        mAacDecodeUtil = aacDecodeUtil;
        lock_audio = lock;
        mAudioTrack = audioTrack;

        isAudioRunning = true;
        if (mAudioDecodeTask == null) {
            mAudioDecodeTask = new AudioDecodeTask();
            mAudioDecodeTask.start();
        }
    }

    /**
     * Decodes one G.711 A-law frame into Config.audioData; the decoder's return value is the
     * number of bytes to use, and -1 means nothing is played.
     */
    private void decodeAudio(byte[] frame, int timeStamp) {
        int ret = -1;
        try {
            if (isAudioPlay) {
                ret = mAacDecodeUtil.g711aDecode(frame, frame.length, Config.audioData);
                Log.e(TAG, "audio decode ret:::" + ret);
            }

            if (ret != -1) {
                if (isAudioPlay) {
                    // Only the first ret bytes of the shared buffer are written, so data left from
                    // a longer earlier frame is not played.
                    mAudioTrack.write(Config.audioData, 0, ret);
                    //用于生成pcm文件
                    String path=FileUtil.createFile("Cache", SharedPreference.readToken(this), null, null,this);
                    FileUtil.createFileWithByte(path, "demo.pcm", Arrays.copyOf(Config.audioData, ret));
                    // play is called after each write.
                    mAudioTrack.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAudioThread() {
        Log.e(TAG, "===stopAudioThread called");
        // Unlike the video stop, the audio queue is cleared but kept, so onAudioData can keep
        // queuing while isAudioPlay is true.
        if (mAudioDecodeTask != null) {
            isAudioRunning = false;
            mAudioDecodeTask = null;
            if(mLinkedBlockingQueue_audio!=null) {
                mLinkedBlockingQueue_audio.clear();
            }
        }
    }

    class AudioDecodeTask extends Thread {
        @Override
        public void run() {
            Log.e(TAG, "AudioDecode Thread id::" + Thread.currentThread().getName());
            // The lock is held until the thread leaves its loop; the same isEmpty check keeps take
            // from blocking so a cleared isAudioRunning is seen.
            lock_audio.lock();
            Log.e(TAG, "===AudioDecodeTask lock");
            try {
                while (isAudioRunning) {
                    if (mLinkedBlockingQueue_audio != null && !mLinkedBlockingQueue_audio.isEmpty()) {
                        AudioUnit audioUnit = mLinkedBlockingQueue_audio.take();
                        decodeAudio(audioUnit.getData(), audioUnit.getTimestamp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.e(TAG, "===AudioDecodeTask finally unlock");
                lock_audio.unlock();
            }
        }
    }
}
