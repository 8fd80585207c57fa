/*
 * Connects to one camera device through two GlnkChannel instances: a command channel for
 * transparent messages, PTZ, talk audio and heartbeats, and an audio/video channel whose callbacks
 * turn frames into entries on blocking queues. openConnect starts a handler thread and opens the
 * command channel, then posts OPEN_AV_CHANNEL so the AV channel is opened on that thread. Decoder
 * threads, started by the caller with its own decoders, locks, buffers and renderer, drain the
 * video and audio queues, decode and show or play each frame, and can pass frames to a recorder.
 * Offline conditions (status -2, a failed heartbeat, a run of zero data-rate reports) go out as a
 * local broadcast, and closeConnect tears down the channels, the decoder threads and the handler
 * thread.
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
import glnk.io.OnDeviceStatusChangedListener;
import glnk.rt.MyRuntime;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;

/**
 * Registers itself as the heartbeat listener in openConnect, so sendHeartBeat is the heartbeat
 * hook for this service.
 */
public class GooLinkServiceNew extends BaseService implements HeartBeatListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * 设备掉线时间
     */
    private static final int DEVICE_FAILURE_TIMES = 30;

    /**
     * 设备掉线计数
     */
    private int device_fail_time = 0;

    /**
     * Created in openAvChannel and start, then stopped, released and set to null by closeChannel.
     */
    private GlnkChannel avChannel;
    private GlnkChannel cmdChannel;
    private GooLinkAVDataSource avDataSource;
    private GooLinkCmdDataSource cmdDataSource;

    /**
     * Message code handled on the send thread; it opens the AV channel with the stored gid and
     * credentials.
     */
    public static final int OPEN_AV_CHANNEL = 1;
    public Handler sendHandler;
    protected final int GOOLINK = 0;
    protected final int RTSP = 1;
    protected static int connectType = -1;
    protected final int CONNECT = 3;

    /**
     * decodeVideo drops every frame while this is false; it is volatile because the decoder thread
     * reads it while callers set it through setIsPlay.
     */
    protected volatile boolean isPlay = false;
    private AudioDecodeTask mAudioDecodeTask;
    /**
     * Becomes 1 once the first decoded I-frame has supplied the 21 header bytes; both video and
     * audio recording wait for it.
     */
    protected volatile int mIsIFrame = 0;
    /**
     * When 1 (and mIsIFrame is 1), decoded video frames and incoming audio frames are passed to
     * mRecordVideo.
     */
    protected volatile int isRecord = 0;

    /**
     * Holds the first 21 bytes of the first decoded I-frame; every record call receives this array
     * with length 21 as its extra data.
     */
    protected byte[] mExtraData_GooLink = new byte[21];

    private AudioDecode mAacDecodeUtil;
    private byte[] mVideoData;
    private byte[] mImageData;
    private int[] mWidth;
    private int[] mHeight;

    protected boolean isAudioPlay;
    private AudioTrack mAudioTrack;
    private String password;
    protected RtspRecordVideo mRecordVideo;

    private H264DecodeUtil mH264DecodeUtil;
    private volatile int mNumber;

    private SurfaceRender mRender;

    private volatile boolean isVideoRunning = false;
    private volatile boolean isAudioRunning = false;

    public String gid;
    public String username;
    public String goolinkPassWord;

    public VideoDecodeTask mVideoThread;
    /**
     * Assigned from outside, not by this class; the callbacks drop frames while the matching queue
     * is null, and stopVideoThread sets the video queue back to null.
     */
    public LinkedBlockingQueue<NaluInfo> mLinkedBlockingQueue_video;
    public LinkedBlockingQueue<AudioUnit> mLinkedBlockingQueue_audio;

    private HandlerThread sendThread;

    /**
     * Supplied by the callers of startAudioThread and startVideoThread; each decoder thread holds
     * its lock for its whole run.
     */
    private Lock lock_audio;
    protected Lock lock_video;

    /**
     * Receives message 4 the first time video decodes while isNormal_Goolink is 0, and message 1
     * whenever decode returns 2.
     */
    private Handler mHandlerMessage;

    @Override
    public void openConnect(Intent intent) {
        super.openConnect(intent);

        // The handler thread must exist before openChannel runs, because openChannel posts
        // OPEN_AV_CHANNEL to sendHandler; the AV channel is therefore opened on this thread after
        // the command channel's start call.
        sendThread = new HandlerThread("send");
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 启动av线程
                    case OPEN_AV_CHANNEL:
                        Log.e(TAG, "OPEN_AV_CHANNEL Message Received");
                        openAvChannel(gid, username, goolinkPassWord);
                        break;
                }
            }
        };
        setHeartBeatListener(this);
        password = intent.getStringExtra("password");

        // On an unsupported runtime it shows a toast and returns before any channel opens and
        // before pd is set, while the send thread stays running.
        if (!MyRuntime.supported()) {
            Toast.makeText(this, "GooLink暂不支持的手机", Toast.LENGTH_SHORT).show();
            return;
        }
        String gid = intent.getStringExtra("gid");
        // A missing gid becomes an empty string; the same applies to the configured user name and
        // password below.
        this.gid = gid == null ? "" : gid;


        username = Config.GooLinkUserName == null ? "" : Config.GooLinkUserName;
        goolinkPassWord = Config.GooLinkPassword == null ? "" : Config.GooLinkPassword;
        openChannel();

        // Set only after the channels are opened; setManuData and onIOCtrlByManu encrypt or
        // decrypt only while pd is false.
        pd = true;
    }

    /**
     * Called from openConnect and again from the command channel's disconnect handler; gid,
     * username and goolinkPassWord must already be set.
     */
    private void openChannel() {
        //监听设备状况
        GlnkClient.getInstance().setOnDeviceStatusChangedListener(new OnDeviceStatusChangedListener() {
            @Override
            public void onPushSvrInfo(String gid, String pushSvr, int pushStatus) {

            }

            @Override
            public void onChanged(String gid, int status) {
                // Only status -2 is acted on, and it is reported with the same broadcast action as
                // a failed heartbeat.
                if (status == -2) {
                    Log.e("心跳发送", "心跳发送-1 broadcast");
                    Intent intent = new Intent();
                    intent.setAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            }
        });
        // 透明通道
        start(gid, username, goolinkPassWord);

        // 启动音视频
        sendHandler.sendEmptyMessage(OPEN_AV_CHANNEL);
    }

    @Override
    public void closeConnect() {
        Log.e("打印", "Goolink开始关闭");
        // Channels are stopped and released first, then both decoder threads are told to stop,
        // then the send thread's looper is quit.
        super.closeConnect();
        closeChannel();
        stopAudioThread();
        stopVideoThread();
        if (sendThread != null) {
            sendThread.quit();
            sendThread = null;
        }
        Log.e("打印", "Goolink关闭");
        Intent intent = new Intent();
        intent.setAction("com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE");
        // Unlike the failure broadcasts, this one goes through the global sendBroadcast rather
        // than mLocalBroadcastManager.
        sendBroadcast(intent);
    }

    private void closeChannel() {
        // Calling this again does nothing, because each channel is nulled after release.
        if (null != avChannel) {
            Log.e(TAG, "===avChannel called stop");
            avChannel.stop();
            avChannel.release();
            avChannel = null;
        }
        if (null != cmdChannel) {
            Log.e(TAG, "===cmdChannel called stop");
            cmdChannel.stop();
            cmdChannel.release();
            cmdChannel = null;
        }
    }

    // 打开透明通道
    private boolean start(String gid, String user, String password) {
        // Uses the same credentials as openAvChannel but different last three metadata arguments;
        // returns true when start() is non-negative, and openChannel ignores it.
        cmdDataSource = new GooLinkCmdDataSource();
        cmdChannel = new GlnkChannel(cmdDataSource);
        int channelResult = cmdChannel.setMetaData(gid, user, password, 0, 3, 0);
        Log.e(TAG, "透明通道 channelResult::" + channelResult);
        int ret = cmdChannel.start();
        Log.e(TAG, "透明通道 Channel.start() ret::" + ret);
        return ret >= 0;
    }

    //    打开音视频通道
    public void openAvChannel(String gid, String user, String password) {
        // Runs on the send thread through OPEN_AV_CHANNEL; the setMetaData and start results are
        // only logged.
        avDataSource = new GooLinkAVDataSource();
        avChannel = new GlnkChannel(avDataSource);
        int cmdResult = avChannel.setMetaData(gid, user, password, 0, 1, 2);
        Log.e(TAG, "cmdResult::" + cmdResult);
        int ret = avChannel.start();
        Log.e(TAG, "音视频通道 Channel.start() ret::" + ret);
    }

    @Override
    public int setManuData(byte[] data, boolean d) {
        // Returns -1 when data or cmdChannel is null, otherwise the channel's send result; while
        // pd is false the data is encrypted with password and Config.token first, and the log
        // decrypts it back for display. The boolean parameter is not read.
        int result = -1;

        if (data != null && cmdChannel != null) {
            if (!pd)
                data = protocolBody.encryptToByte(data, password, Config.token);
            //发送透明通道信息
            result = cmdChannel.sendManuData(data);
            Log.e(TAG, "透明通道 加密发送内容::"
                    + new String(pd ? data : protocolBody.decryptToByte(data, password)) + "  \n发送结果 result::" + result + "  \n发送时间 time::" + System.currentTimeMillis());
        }
        return result;
    }

    @Override
    public int setManuData(String data, boolean d) {
        // This String overload sends nothing and always returns 0.
        return 0;
    }

    @Override
    public int setPTZCmd(int cmd, int mPTZ_Speed) {
        // The returned value is that of the follow-up stop command (0, 4), not of the movement
        // command, whose result is discarded; every move is sent and then stopped in the same
        // call.
        int result = -1;
        if (cmdChannel != null) {
            cmdChannel.sendPTZCmd(cmd, mPTZ_Speed);
            //停止指令
            result = cmdChannel.sendPTZCmd(0, 4);
        }
        return result;
    }

    @Override
    public int setAudioData(int time_ms, byte[] data) {
        int result = -1;
        if (data != null && cmdChannel != null) {
            result = cmdChannel.sendAudioData(time_ms, data);
        }
        return result;
    }

    @Override
    public int setTalkCmd(int cmd) {
        // 1 starts talking and returns the channel's result, 2 stops talking and returns 0, any
        // other value returns -1 without using the channel.
        int result = -1;
        switch (cmd) {
            case 1:
                result = cmdChannel.startTalking();
                break;
            case 2:
                cmdChannel.stopTalking();
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public void sendHeartBeat() {
        // A negative keepliveReq result is taken as the device being offline; keepalive messages
        // that arrive are handled in onIOCtrlByManu, which updates revTime.
        if (cmdChannel != null) {
            //发送心跳包
            int heartRet = cmdChannel.keepliveReq();
            Log.e(TAG, "heartRet::" + heartRet + " ;;time::" + new SimpleDateFormat
                    ("HH:mm:ss", Locale.CHINESE).format(System.currentTimeMillis()));
            if (heartRet < 0) {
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
        // Tears down channels and threads after the base class's onDestroy has run.
        super.onDestroy();
        closeConnect();
        Log.e(TAG, "GooLinkService2 onDestroy called");
    }

    /**
     * Command-channel callbacks: they pass connection, authorization, disconnect, talk and
     * transparent-message events to each listener in list and count zero data-rate reports for
     * offline detection.
     */
    class GooLinkCmdDataSource extends DataSourceListener2 {

        private String ip;
        private int mode;
        private int port;


        /**
         * Wall-clock times of the connecting, connected and authorized callbacks.
         */
        long connecting;
        long connected;
        long authorized;

        //正在连接
        @Override
        public void onConnecting() {
            Log.e("conn", "Goolink onConnecting");
            connecting = System.currentTimeMillis();

        }

        //已经连接
        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.e("conn", "Goolink connected");

            Log.e("conn", "Goolink mode " + mode);
            Log.e("conn", "Goolink ip " + ip);
            Log.e("conn", "Goolink port " + port);

            // Saved so that onAuthorized can report the connection details to listeners.
            this.ip = ip;
            this.mode = mode;
            this.port = port;

            connected = System.currentTimeMillis();
        }

        //授权交易检查
        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "Goolink onAuthorized ::" + result);
            authorized = System.currentTimeMillis();

            // Listeners get onConnected only after authorization, with the mode, ip and port saved
            // in onConnected, and not when the saved ip equals this literal address.
            if (!ip.equals("192.168.100.100")) {
                for (int i = 0; i < list.size(); i++) {
                    Log.e("twoWay", "do connect goolink");
                    list.get(i).onConnected(mode, ip, port, 0);

                }
            }
        }

        //通道模式改变
        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "Goolink onModeChanged mode::" + mode
                    + ";;ip::" + ip + ";;port::" + port);

        }

        @Override
        public void onDisconnected(int errorCode) {
            Log.e("conn", "Goolink onDisconnected errCode::" + errorCode);
            // Error 5110 rebuilds both channels through closeChannel and openChannel instead of
            // notifying listeners; any other code resets the failure counter and tells every
            // listener.
            if (errorCode == 5110) {
                // 错误码5110时重建通道
                closeChannel();

                openChannel();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    device_fail_time = 0;
                    list.get(i).onDisconnected(errorCode, 0);

                }
            }
        }

        //重新连接
        @Override
        public void onReConnecting() {
            Log.e("conn", "Goolink onReConnecting");
        }

        @Override
        public void onPermision(int i) {
            Log.e("conn", "Goolink onPermision ::" + i);

        }

        @Override
        public void onDataRate(int bytesSecond) {
            Log.e(TAG, "每秒的数据流量" + bytesSecond);

            // With DEVICE_FAILURE_TIMES at 30, the 30th consecutive zero report broadcasts failure
            // and each later zero report broadcasts again, since the counter is not reset on
            // broadcast; one nonzero report sets it back to 0.
            if (bytesSecond == 0) {
                device_fail_time++;

                if (device_fail_time >= DEVICE_FAILURE_TIMES) {
                    Log.e(TAG, "onDataRate: 透明通道" + DEVICE_FAILURE_TIMES + "s没有发送心跳包 设备离线");

                    Intent intent = new Intent();
                    intent.setAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            } else {
                device_fail_time = 0;
            }
        }

        @Override
        public void onAVStreamFormat(byte[] data) {

        }

        @Override
        public void onVideoData(byte[] data,
                                int frameIndex, int timestamp, boolean isIFrame) {

        }

        @Override
        public void onAudioData(final byte[] data, final int timestamp) {

        }

        @Override
        public void onIOCtrlByManu(byte[] d) {

            // Mirrors setManuData: the payload is decrypted with password only while pd is false.
            if (!pd)
                d = protocolBody.decryptToByte(d, password);

            final String tmp = new String(d);
            // Any message whose text contains keepalive counts as a heartbeat; it only updates
            // revTime and is not forwarded to listeners.
            if (tmp.contains("keepalive")) {
                //收到心跳包
                Log.e(TAG, "GooLink心跳" + tmp);
                revTime = System.currentTimeMillis();

                Log.e(TAG, "heart revTime::" + new SimpleDateFormat
                        ("HH:mm:ss", Locale.CHINESE).format(revTime));
            } else {
                // Each listener gets either the parsed ReceiveModel with null bytes or, when JSON
                // parsing yields null, the raw bytes with a null model; the payload is parsed
                // again for each listener.
                for (int i = 0; i < list.size(); i++) {
                    if (d != null) {

                        String string = new String(d);
                        ReceiveModel model = JsonUtil.get(string, ReceiveModel.class);
                        byte[] out = d;
                        if (model != null) {
                            // A non-numeric header is also copied into msgType; a numeric header
                            // leaves msgType as parsed.
                            if (!CountUtil.isNumeric(model.getHeader())) {
                                model.setMsgType(model.getHeader());

                            }
                            Log.e(TAG, "透明通道 加密接收内容::"
                                    + string + "  \n接收送时间 time::" + System.currentTimeMillis());

                            out = null;
                        }

                        if (list.size() > 0) {
                            list.get(i).onIOCtrlByMenu(out, model, 0);

                        }

                    }
                }
            }

        }

        @Override
        public void onIOCtrl(int type, byte[] data) {
            super.onIOCtrl(type, data);
            Log.e(TAG, "onIOCtrl() called  type::" + type + " ;;data.length::" + data.length);
        }

        @Override
        public void onTalkingResp(int result, int audio, int audioChannels,
                                  int audioSampleRate, int audioBitsPerSample) {
            // Only the result is forwarded; the audio format values in the response are not passed
            // on.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onTalkingResp(result, 0);

            }
        }

        @Override
        public void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e(TAG, "result::" + result);
        }
    }

    /**
     * Audio/video channel callbacks: onVideoData and onAudioData turn each frame into a queue
     * entry for the decoder threads, and onAudioData can also record; the other callbacks only
     * log.
     */
    class GooLinkAVDataSource extends DataSourceListener2 {

        private String ip;
        private int mode;
        private int port;

        //正在连接
        @Override
        public void onConnecting() {
            Log.e("conn", "音视频通道 GooLink onConnecting");
        }

        //已经连接
        @Override
        public void onConnected(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink connected");

            Log.e("conn", "音视频通道 GooLink mode " + mode);
            Log.e("conn", "音视频通道 GooLink ip " + ip);
            Log.e("conn", "音视频通道 GooLink port " + port);
            this.ip = ip;
            this.mode = mode;
            this.port = port;
        }

        //授权交易检查
        @Override
        public void onAuthorized(int result) {
            Log.e("conn", "音视频通道 GooLink onAuthorized ::" + result);
        }

        //通道模式改变
        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Log.e("conn", "音视频通道 GooLink onModeChanged mode::" + mode
                    + ";;ip::" + ip + ";;port::" + port);
        }

        @Override
        public void onDisconnected(int errorCode) {
            Log.e("conn", "音视频通道 GooLink onDisconnected errCode::" + errorCode);

        }

        //重新连接
        @Override
        public void onReConnecting() {
            Log.e("conn", "音视频通道 GooLink onReConnecting");
        }

        @Override
        public void onPermision(int i) {
            Log.e("conn", "音视频通道 GooLink onPermision ::" + i);
        }

        @Override
        public void onDataRate(int bytesSecond) {
            //每秒的数据流量
            Log.e(TAG, "音视频通道 每秒的数据流量" + bytesSecond);
        }

        @Override
        public void onAVStreamFormat(byte[] data) {
        }

        @Override
        public void onVideoData(byte[] data,
                                int frameIndex, int timestamp, boolean isIFrame) {
            // Each frame keeps its I-frame flag, timestamp and index; frames that arrive while the
            // queue is null, before it is assigned or after stopVideoThread, are dropped.
            try {
                if (mLinkedBlockingQueue_video != null) {
                    NaluInfo nalu = new NaluInfo();
                    nalu.setData(data);
                    nalu.setIFrame(isIFrame);
                    nalu.setTimestamp(timestamp);
                    nalu.setFrameIndex(frameIndex);
                    GooLinkServiceNew.this.mLinkedBlockingQueue_video.put(nalu);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAudioData(final byte[] data, final int timestamp) {
            // Audio is queued only while isAudioPlay is true, but the recording step below does
            // not depend on that flag.
            if (mLinkedBlockingQueue_audio != null && isAudioPlay) {
                try {
                    AudioUnit audioUnit = new AudioUnit();
                    audioUnit.setData(data);
                    audioUnit.setTimestamp(timestamp);
                    GooLinkServiceNew.this.mLinkedBlockingQueue_audio.put(audioUnit);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Audio is recorded only after decodeVideo has captured the I-frame header bytes, so
            // no audio reaches the recorder before the extra data exists.
            if (isRecord == 1 && mIsIFrame == 1) {
                Log.e(TAG, "===GooLink service audio begin record");

                mRecordVideo.AudioRecord(data, data.length, mExtraData_GooLink,
                        21, timestamp, 0);
            }
        }

        @Override
        public void onIOCtrlByManu(byte[] d) {

        }

        @Override
        public void onIOCtrl(int type, byte[] data) {
            super.onIOCtrl(type, data);
            Log.e(TAG, "音视频通道 onIOCtrl() called  type::" + type + " ;;data.length::" + data.length);
        }

        @Override
        public void onTalkingResp(int result, int audio,
                                  int audioChannels, int audioSampleRate, int audioBitsPerSample) {
        }
    }

    public void setIsPlay(boolean mIsPlay) {
        this.isPlay = mIsPlay;
    }

    public void setIsIFrame(int mIsIFrame) {
        this.mIsIFrame = mIsIFrame;
    }

    public void setIsNormal_Goolink(int isNormal_Goolink) {
        this.isNormal_Goolink = isNormal_Goolink;
    }

    /**
     * -1 blocks all decoding, 0 makes the next decoded frame send message 4, and each decoded
     * frame sets it to 1.
     */
    protected volatile int isNormal_Goolink = -1;

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public void setRecordVideo(RtspRecordVideo GooLinkVideo) {
        this.mRecordVideo = GooLinkVideo;
    }

    public void setNumber(int mNumber) {
        this.mNumber = mNumber;
    }

    /**
     * Stores the decoder, buffers, handler and renderer that decodeVideo uses and starts a thread
     * only if none exists; a second call while one runs just swaps these references, which the
     * thread reads on its next frame. The video queue must be assigned separately.
     */
    public void startVideoThread(H264DecodeUtil mH264DecodeUtil, Lock lock_video,
                                 byte[] mVideoData, byte[] mImageData, int mNumber, int[] mWidth, int[] mHeight,
                                 Handler mHandlerMessage, SurfaceRender mRender) {

        this.mH264DecodeUtil = mH264DecodeUtil;
        this.lock_video = lock_video;
        this.mVideoData = mVideoData;
        this.mImageData = mImageData;
        this.mNumber = mNumber;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mHandlerMessage = mHandlerMessage;
        this.mRender = mRender;

        // The flag is set before the thread starts, so its loop does not exit at once.
        isVideoRunning = true;
        if (mVideoThread == null) {
            mVideoThread = new VideoDecodeTask();
            mVideoThread.start();
        }
    }

    class VideoDecodeTask extends Thread {

        @Override
        public void run() {
            Log.e(TAG, "VideoDecode Thread id::" + Thread.currentThread().getName());

            // Held for the thread's whole life and released in finally, so anyone locking the same
            // lock waits until this loop has ended.
            lock_video.lock();
            Log.e(TAG, "===VideoDecodeTask lock");

            try {
                while (isVideoRunning) {
                    // Checking isEmpty before take keeps take from blocking, so the loop keeps
                    // re-reading isVideoRunning even with no frames and exits once stopVideoThread
                    // clears it.
                    if (mLinkedBlockingQueue_video != null && !mLinkedBlockingQueue_video.isEmpty()) {
                        NaluInfo unit = mLinkedBlockingQueue_video.take();
                        decodeVideo(unit.getData(), unit.getTimestamp(), unit.isIFrame());
                    }
                }

            } catch (final Exception e) {
                // Any exception from decodeVideo, including an interrupt during take or sleep,
                // leaves the loop and ends the thread.
                e.printStackTrace();
            } finally {
                lock_video.unlock();
                Log.e(TAG, "===VideoDecodeTask finally unlock");
            }
        }
    }

    private void decodeVideo(byte[] bytes, int timestamp, boolean isIFrame) throws Exception {
        // Frames are dropped while isPlay is false or isNormal_Goolink is -1.
        if (!isPlay || bytes == null) {
            return;
        }
        if (isNormal_Goolink == -1) {
            return;
        }
        if (bytes != null && bytes.length > 0) {
            // Any result other than -1 counts as a decoded frame; mNumber is passed through to the
            // decoder unchanged.
            int state = mH264DecodeUtil.decode(bytes, bytes.length, mWidth, mHeight, mVideoData, mImageData, mNumber);
            if (state != -1) {
                // Message 4 goes out only on the change from 0, because isNormal_Goolink is set to
                // 1 right after.
                if (isNormal_Goolink == 0) {
                    Log.e(TAG,"移除LoadingLayout,开始渲染视频, isCanUpdBtnState 设置为true");
                    mHandlerMessage.obtainMessage(4).sendToTarget();
                }
                isNormal_Goolink = 1;
                // Only the first decoded I-frame seen while mIsIFrame is 0 supplies the 21 header
                // bytes; calling setIsIFrame(0) makes the next one supply them again.
                if (isIFrame && mIsIFrame == 0) {
                    System.arraycopy(bytes, 0, mExtraData_GooLink, 0, 21);
                    mIsIFrame = 1;
                }
                if (isRecord == 1 && mIsIFrame == 1) {
                    Log.e(TAG, "===GooLink service video begin record");
                    mRecordVideo.VideoRecord(bytes, bytes.length, mExtraData_GooLink, 21, timestamp, 0);
                }
            }

            // A result of 2 additionally sends message 1, which the log labels as a successful
            // photo.
            if (state == 2) {
                Log.e(TAG, "拍照成功");
                mHandlerMessage.obtainMessage(1).sendToTarget();
            }

        }
        // Rendering runs for every frame that passed the early checks, including ones whose decode
        // returned -1, using whatever mVideoData and the first width and height entries hold.
        mRender.update(mVideoData, mWidth[0], mHeight[0]);
        // 每帧休眠1毫秒
        Thread.sleep(1);
    }

    /**
     * 关闭视频线程
     */
    public void stopVideoThread() {
        // Only clears the flag and does not wait: the thread finishes its current frame and exits
        // on the next loop check, releasing lock_video. The queue is cleared and set to null, so
        // onVideoData drops frames until a new queue is assigned.
        Log.e(TAG, "===stopVideoThread called");
        if (mVideoThread != null) {
            isVideoRunning = false;
            mVideoThread = null;
            mLinkedBlockingQueue_video.clear();
            mLinkedBlockingQueue_video = null;
        }
    }

    public void setAudioPlay(boolean isPlay) {
        this.isAudioPlay = isPlay;
    }

    /**
     * Stores the decoder, AudioTrack and lock for decodeAudio and starts a thread only if none
     * exists; a repeat call while running just swaps these references.
     */
    public void startAudioThread(AudioDecode mAacDecodeUtil, AudioTrack mAudioTrack, Lock lock_audio) {
        this.mAacDecodeUtil = mAacDecodeUtil;
        this.lock_audio = lock_audio;
        this.mAudioTrack = mAudioTrack;
        isAudioRunning = true;
        if (mAudioDecodeTask == null) {
            mAudioDecodeTask = new AudioDecodeTask();
            mAudioDecodeTask.start();
        }
    }

    class AudioDecodeTask extends Thread {

        @Override
        public void run() {
            Log.e(TAG, "AudioDecode Thread id::" + Thread.currentThread().getName());

            // Held for the thread's whole run and released in finally, as with lock_video.
            lock_audio.lock();
            Log.e(TAG, "===AudioDecodeTask lock");

            try {
                while (isAudioRunning) {
                    // Same polling pattern as the video loop: take never blocks on an empty queue,
                    // so clearing isAudioRunning ends the loop promptly.
                    if (mLinkedBlockingQueue_audio != null && !mLinkedBlockingQueue_audio.isEmpty()) {
                        AudioUnit unit = mLinkedBlockingQueue_audio.take();
                        decodeAudio(unit.getData(), unit.getTimestamp());
                    }
                }

            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                Log.e(TAG, "===AudioDecodeTask finally unlock");
                lock_audio.unlock();
            }
        }
    }

    private void decodeAudio(byte[] audioData, int timestamp) {
        int length = -1;
        try {
            if (isAudioPlay) {
                // Decodes G.711 A-law into the shared Config.audioData buffer; length stays -1
                // when isAudioPlay is false, which skips the write below.
                length = mAacDecodeUtil.g711aDecode(audioData, audioData.length, Config.audioData);
                Log.e(TAG, "audio decode ret:::" + length);
            }
            if (length != -1&&isAudioPlay) {
                mAudioTrack.write(Config.audioData, 0, length);
                // Each decoded chunk is also passed to FileUtil as demo.pcm in a Cache folder
                // keyed by the stored phone value; only the first length bytes are copied.
                String pathfile = FileUtil.createFile("Cache", SharedPreference.readphone(this), null, null, this);
                FileUtil.createFileWithByte(pathfile, "demo.pcm", Arrays.copyOf(Config.audioData, length));
                // play() is called after every write, not once at start.
                mAudioTrack.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止音频解码
     */
    public void stopAudioThread() {
        // Clears the flag and empties the queue but keeps the queue object, so onAudioData can go
        // on queueing frames while isAudioPlay is true.
        Log.e(TAG, "===stopAudioThread called");
        if (mAudioDecodeTask != null) {
            isAudioRunning = false;
            mAudioDecodeTask = null;
            mLinkedBlockingQueue_audio.clear();
        }
    }

}
