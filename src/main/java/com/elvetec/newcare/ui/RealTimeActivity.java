package com.elvetec.newcare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.activity.BaseRealTimeActivity;
import com.elvetec.newcare.goolink.constant.CommandCode;
import com.elvetec.newcare.goolink.constant.GoolinkConfig;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.model.SendModel;
import com.elvetec.newcare.goolink.util.AppUtil;
import com.elvetec.newcare.goolink.util.CountUtil;
import com.elvetec.newcare.goolink.util.ThreadUtil;
import com.elvetec.newcare.goolink.view.SurfaceRender;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.brivaza.it.ipc.utils.AudioDecode;
import com.brivaza.it.ipc.utils.H264DecodeUtil;
import com.brivaza.it.ipc.utils.RtspFromFFMPEG;
import com.brivaza.it.ipc.utils.RtspRecordVideo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头实时画面
 * <p>
 * Live view of one camera over GooLink: binds GooLinkService2 with the camera's GooLink ID,
 * password and message key, starts the decode threads when the command channel is authorised,
 * and sends the camera's replies on as local broadcasts, which the camera screens built on
 * BaseResultActivity (WiFi list, add WiFi, upgrade) react to. It is the only channel listener, so
 * those screens only work while it is open below them.
 * <p>
 * Extras: goolinkID, goolinkPassword, messageKey, cameraid (String), bean (GetCameraInfoResulet,
 * absent from the set-up success screen), owueruserid (int); optional listgoto (1 = from the
 * message list), tiyan (true = straight after set-up), isback (true = again from the WiFi list
 * after a switch).
 */
public class RealTimeActivity extends BaseRealTimeActivity {

    /**
     * The newest live view. CameraSettingActivity closes it after deleting the camera, and a live
     * view started with CLEAR_TOP waits for the one it replaces (see onCreate).
     */
    public static RealTimeActivity activity = null;

    /**
     * Codes for GlnkChannel.sendPTZCmd(cmd, speed). GooLinkService2 follows each move with
     * (0, 4), the stop, so a swipe turns the camera one step.
     */
    private static final int PTZ_LEFT = 3;
    private static final int PTZ_RIGHT = 4;
    private static final int PTZ_SPEED = 4;
    /** A swipe shorter than this (px) is taken as a tap. */
    private static final int SWIPE_MIN_DISTANCE = 100;

    private String goolinkID;
    private String goolinkPassword;
    private String messageKey;
    private String cameraid;
    private GetCameraInfoResulet bean;
    private int owueruserid;
    private int listgoto;
    private boolean tiyan;
    private boolean isback;

    private View titleBar;
    private TextView cameraName;
    private final Gson gson = new Gson();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Handler sendHandler;
    /**
     * Handed to GooLinkService2.startAudioThread. Its audio thread holds the lock it is given for
     * as long as it runs, so it gets its own lock and lock_audio stays free for AudioTask.
     */
    private final Lock goolinkAudioLock = new ReentrantLock();
    private LocalBroadcastReceiver localReceiver;
    /** Quality asked for with SETSTREAMCTRL (2..4) until the camera answers; -1 when none. */
    private int pendingStreamCtrl = -1;
    /** Set when the first frame is drawn; until then a failure replaces the loading cover. */
    private boolean firstFrame = false;
    /** Connect once GetCameraInfo has filled in the GooLink ID and password. */
    private boolean connectAfterInfo = false;
    private boolean destroyed = false;
    /** The offline cover is up; cleared by a retry (initContent). */
    private boolean offline = false;
    /** A newer live view that waits for this one to let go of the camera. */
    private RealTimeActivity successor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_time);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readExtras();
        streamCtrlName = streamCtrl[1];

        findViews();
        initOwnViews();
        widgetListener();
        initDecoders();
        initSendThread();
        registerLocalReceiver();

        // The camera answers GETIPCISCONTROL later; until then the user may use the controls.
        setControl(true, 1);
        initContent();

        // A live view started with CLEAR_TOP (e.g. isback from the WiFi list) is created before
        // the old one is destroyed. Binding now would reuse the old binding and never hear
        // onConnected, so the new one connects when the old one has unbound (onDestroy).
        RealTimeActivity previous = activity;
        activity = this;
        if (previous != null && previous != this && !previous.destroyed && previous.isFinishing()) {
            previous.successor = this;
            Log.e(TAG, "waiting for the previous live view to close, isback::" + isback);
        } else {
            initConnect();
        }
        if (bean == null && cameraid != null && !connectAfterInfo) {
            getCameraInfo(cameraid, false);
        }
        if (isback) {
            // The camera has just been told to change its network and logs on again through it.
            Toast.makeText(this, "摄像头正在切换网络，请稍候", Toast.LENGTH_SHORT).show();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        goolinkID = intent.getStringExtra("goolinkID");
        goolinkPassword = intent.getStringExtra("goolinkPassword");
        messageKey = intent.getStringExtra("messageKey");
        cameraid = intent.getStringExtra("cameraid");
        bean = (GetCameraInfoResulet) intent.getSerializableExtra("bean");
        owueruserid = intent.getIntExtra("owueruserid", 0);
        listgoto = intent.getIntExtra("listgoto", 0);
        tiyan = intent.getBooleanExtra("tiyan", false);
        isback = intent.getBooleanExtra("isback", false);
        GID = goolinkID;
        whiteBoxId = cameraid;
        // The camera screens opened from here (WiFi list, upgrade, rename) read the camera from
        // these statics, also when the live view came from the message list or set-up.
        if (cameraid != null) {
            DeviceBindingActivity.deviceid = cameraid;
        }
        if (bean != null) {
            CFLConfig.getCameraInfoResulet = bean;
        }
    }

    private void initOwnViews() {
        titleBar = findViewById(R.id.realtime_titlebar);
        cameraName = (TextView) findViewById(R.id.realtime_name);
        attr_set_real = (TextView) findViewById(R.id.attr_set_real);
        llPop = (LinearLayout) findViewById(R.id.realtime_pop);
        cover_real = findViewById(R.id.realtime_cover);
        showName();

        player.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.getScreenHeight(this) * 2 / 5));
        viewLand.setVisibility(View.GONE);

        // The picture: SurfaceRender draws Config.mFrameBuf, which the decoder fills.
        mRender = new SurfaceRender(this);
        mProcessView = new GLSurfaceView(this);
        mRender.setProcessView(mProcessView);
        mProcessView.setRenderer(mRender);
        player.addView(mProcessView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A sideways swipe turns the camera the way the finger moved.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE) {
                    if (dx < 0) {
                        setLeft();
                    } else {
                        setRight();
                    }
                    return true;
                }
                return false;
            }
        });
        mProcessView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.isEnabled() && detector.onTouchEvent(event);
            }
        });
        mProcessView.setEnabled(false);

        findViewById(R.id.realtime_back).setOnClickListener(this);
        attr_set_real.setOnClickListener(this);
        cover_real.setOnClickListener(this);
        int[] ids = {R.id.text_pixels, R.id.text_pixels_1, R.id.text_pixels_2, R.id.text_pixels_3,
                R.id.image_full_screen, R.id.text_person, R.id.text_audio, R.id.text_photo,
                R.id.text_speaker, R.id.text_video};
        for (int id : ids) {
            viewPort.findViewById(id).setOnClickListener(this);
            viewLand.findViewById(id).setOnClickListener(this);
        }
    }

    private void initDecoders() {
        mH264DecodeUtil = new H264DecodeUtil();
        mAacDecodeUtil = new AudioDecode();
        mRecordVideo = new RtspRecordVideo();
        // Its PCM2G711a encodes the microphone for talk (RecordTask).
        mRtspFromFFMPEG = new RtspFromFFMPEG();
        // The camera sends G.711a at 8 kHz mono, decoded to 16-bit PCM.
        int minBuffer = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 1600), AudioTrack.MODE_STREAM);
    }

    /** Commands go out on their own thread, in the order they were made. */
    private void initSendThread() {
        sendThread = new HandlerThread("send");
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (sendDataListener == null) {
                    return;
                }
                if (connectType == 0 || connectType == 1) {
                    sendDataListener.sendManuData(msg.obj.toString().getBytes(), true);
                } else if (connectType == 3) {
                    sendDataListener.sendManuData(msg.obj.toString(), true);
                }
            }
        };
    }

    private void registerLocalReceiver() {
        localReceiver = new LocalBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_REFRESH_BTN_STATE);
        filter.addAction(Config.ACTION_LOADRTSP_FAIL);
        filter.addAction(Config.ACTION_CONN_STOP_VIDEO);
        mLocalBroadcastManager.registerReceiver(localReceiver, filter);
    }

    /**
     * Broadcasts of the live view itself: the first frame (SendUtil, from removeLayout), a failed
     * stream, a request to stop the video.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Config.ACTION_REFRESH_BTN_STATE.equals(action)) {
                isCanUpdBtnState = true;
                setControlsEnabled(true);
            } else if (Config.ACTION_LOADRTSP_FAIL.equals(action)) {
                Toast.makeText(RealTimeActivity.this, "视频加载失败", Toast.LENGTH_SHORT).show();
            } else if (Config.ACTION_CONN_STOP_VIDEO.equals(action)) {
                showOffline();
            }
        }
    }

    // ------------------------------------------------------------------ connection

    /** Clears what the last attempt left on the picture and shows the loading cover. */
    @Override
    protected void initContent() {
        if (layout != null) {
            player.removeView(layout);
            layout = null;
        }
        firstFrame = false;
        offline = false;
        coverCount = 0;
        addLayout();
        setControlsEnabled(false);
    }

    @Override
    protected void initConnect() {
        if (goolinkID == null || goolinkID.length() == 0) {
            // E.g. a resumed set-up: the IDs come from GetCameraInfo, then this runs again.
            if (cameraid != null) {
                connectAfterInfo = true;
                getCameraInfo(cameraid, false);
            } else {
                showOffline();
            }
            return;
        }
        if (Config.token == null) {
            // Sixteen-byte frame head that GooLinkService2 puts before every encrypted command,
            // as in the set-up frame (CameraStablishConnectionActivity).
            Config.token = "1111111111111111".getBytes();
        }
        bindGooLinkService(goolinkID, goolinkPassword, messageKey);
    }

    /**
     * GooLinkService2 calls this from its own thread once the command channel is authorised.
     */
    @Override
    public void onConnected(int mode, String ip, int port, final int type) {
        Log.e(TAG, "onConnected mode::" + mode + " ip::" + ip + " type::" + type);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
    }

    private void startPlay() {
        if (goolinkService == null || destroyed) {
            return;
        }
        isPlay = true;
        isCanClick = true;
        goolinkService.setIsPlay(true);
        goolinkService.setRecordVideo(mRecordVideo);
        goolinkService.setIsRecord(isRecord);
        videoThread();
        audioThread();
        goolinkService.startAudioThread(mAacDecodeUtil, mAudioTrack, goolinkAudioLock);
        goolinkService.setAudioPlay(isAudioPlay);
        goolinkService.startHeartBeat();
        mProcessView.setEnabled(true);
        loginInfoStartTime = System.currentTimeMillis();
        twoWayMethodStartTime = loginInfoStartTime;
        sendInvite();
        sendLoginInfo();
        sendControl();
        sendVideoQuality();
        sendVideoStatus();
        sendSDCard();
        sendLoginNumber();
        sendIPCPTZQuery();
    }

    @Override
    public void onDisconnected(int errorCode, int type) {
        Log.e(TAG, "onDisconnected errorCode::" + errorCode);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showOffline();
            }
        });
    }

    @Override
    public void onTalkingResp(final int result, int type) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result < 0 && isMicrophonePlay) {
                    isMicrophonePlay = false;
                    setOnClickState(R.id.text_audio, false);
                    Toast.makeText(RealTimeActivity.this, "对讲失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Camera replies; GooLinkService2 hands over the parsed model (data is then null). */
    @Override
    public void onIOCtrlByMenu(byte[] data, final ReceiveModel model, int type) {
        if (model == null) {
            Log.e(TAG, "unparsed reply::" + (data == null ? "" : new String(data)));
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReply(model);
            }
        });
    }

    /**
     * The camera went away or the link failed: stop the stream and show the offline cover with
     * its retry button (which calls initContent and initConnect).
     */
    private void showOffline() {
        if (destroyed || offline) {
            return;
        }
        offline = true;
        if (isRecord == 1) {
            setVideo(videoPath, false);
        }
        if ((isGooLinkBind && goolinkService != null) || isSocketBind) {
            stopVideo();
            // stopVideo unbinds by connectType, which stays -1 until the LAN search has ended.
            if (isGooLinkBind && goolinkService != null) {
                unbindGooLinkService();
            }
        }
        isPlay = false;
        if (!firstFrame && layout != null && coverCount > 0) {
            // Still loading: the loading cover makes way for the offline cover.
            removeLayout(layout, true);
        } else {
            addErrorLayout();
            setEnableView(false);
            closeSomeStatus();
        }
        mProcessView.setClickable(false);
        setControlsEnabled(false);
    }

    /** The first frame is on screen (after BaseRealTimeActivity removed the loading cover). */
    @Override
    public void removeLoadingLayout() {
        firstFrame = true;
        setTextName(R.id.text_pixels, streamCtrlName);
    }

    @Override
    public void closeJNI() {
        isPlay = false;
        if (goolinkService != null) {
            goolinkService.setIsPlay(false);
            goolinkService.setAudioPlay(false);
        }
        final H264DecodeUtil video = mH264DecodeUtil;
        final AudioDecode audio = mAacDecodeUtil;
        // The service's decode threads hold these locks while they run; closing waits for them
        // off the main thread, and gives up waiting after a few seconds.
        ThreadUtil.callThread(new Runnable() {
            @Override
            public void run() {
                closeUnder(lock_video, new Runnable() {
                    @Override
                    public void run() {
                        video.close();
                    }
                });
                closeUnder(goolinkAudioLock, new Runnable() {
                    @Override
                    public void run() {
                        audio.close();
                    }
                });
            }
        });
    }

    private void closeUnder(Lock lock, Runnable close) {
        boolean locked = false;
        try {
            locked = lock.tryLock(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            close.run();
        } catch (Exception e) {
            Log.e(TAG, "close::" + e);
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
    }

    // ------------------------------------------------------------------ replies

    /** The broadcast a camera screen waits for, by message type; null for the live view's own. */
    static String actionFor(String msgType) {
        if (msgType == null) {
            return null;
        }
        switch (msgType) {
            case CommandCode.RequestCode.ADDSAVEDWIFI:
                return GoolinkConfig.ACTION_WIFI_ADD;
            case CommandCode.RequestCode.DELSAVEDWIFI:
                return GoolinkConfig.ACTION_WIFI_DELETE;
            case CommandCode.RequestCode.CHANGESAVEDWIFI:
                return GoolinkConfig.ACTION_WIFI_CHANGE;
            case CommandCode.RequestCode.MODIFYSAVEDWIFI:
                return GoolinkConfig.ACTION_WIFI_UPDATE;
            case CommandCode.RequestCode.QUERYSAVEDWIFILIST:
                return GoolinkConfig.ACTION_WIFI_GET;
            case CommandCode.RequestCode.UPDATEIPCVERSION:
                return GoolinkConfig.ACTION_UPDATEIPCVERSION;
            case CommandCode.RequestCode.GETIPCVERSION:
                return GoolinkConfig.ACTION_GETIPCVERSION;
            case CommandCode.RequestCode.FWDLFINISH:
                return GoolinkConfig.ACTION_FWDLFINISH;
            case CommandCode.RequestCode.SETIPCAMERANAME:
                return GoolinkConfig.ACTION_SETIPCAMERANAME;
            case CommandCode.RequestCode.QUERYPRESETLIST:
                return GoolinkConfig.ACTION_PRESET_GET;
            case CommandCode.RequestCode.ADDPRESETLIST:
                return GoolinkConfig.ACTION_PRESET_SET;
            case CommandCode.RequestCode.DELPRESETLIST:
                return GoolinkConfig.ACTION_PRESET_DELETE;
            case CommandCode.RequestCode.MODIFYPRESETLIST:
            case CommandCode.RequestCode.CHANGEPRESETLIST:
            case CommandCode.RequestCode.UPDATEPRESETLIST:
                return GoolinkConfig.ACTION_PRESET_UPDATE;
            case CommandCode.RequestCode.GETIPCATTRIBUTE:
                return GoolinkConfig.ACTION_ATTR_GETIPCATTRIBUTE;
            case CommandCode.RequestCode.QUERYPOWERSTATUS:
                return GoolinkConfig.ACTION_ATTR_QUERYPOWERSTATUS;
            case CommandCode.RequestCode.QUERYVOLUMESTATUS:
                return GoolinkConfig.ACTION_ATTR_QUERYVOLUMESTATUS;
            case CommandCode.RequestCode.RESETALLIPCSETTING:
                return GoolinkConfig.ACTION_RESETALLIPCSETTING;
            case CommandCode.RequestCode.RESETBASICIPCSETTING:
                return GoolinkConfig.ACTION_RESETBASICIPCSETTING;
            case CommandCode.RequestCode.GETATTACHMENTSTATUS:
                return GoolinkConfig.ACTION_GETATTACHMENTSTATUS;
            case CommandCode.RequestCode.NOTIFYATTACHMENTSTATUS:
                return GoolinkConfig.ACTION_NOTIFYATTACHMENTSTATUS;
            case CommandCode.RequestCode.SETRECODERSAVEPATH:
                return GoolinkConfig.ACTION_SETRECODERSAVEPATH;
            case CommandCode.RequestCode.SETIMAGESSAVEPATH:
                return GoolinkConfig.ACTION_SETIMAGESSAVEPATH;
            case CommandCode.RequestCode.BYE:
                return GoolinkConfig.ACTION_REQ_CLOSE;
            default:
                return null;
        }
    }

    private void handleReply(ReceiveModel model) {
        String type = model.getMsgType();
        String header = model.getHeader();
        Log.e(TAG, "reply MsgType::" + type + " Header::" + header + " Status::" + model.getStatus());
        String action = actionFor(type);
        if (action != null) {
            Intent intent = new Intent(action);
            intent.putExtra(GoolinkConfig.ACTION_MESSAGE, gson.toJson(model));
            mLocalBroadcastManager.sendBroadcast(intent);
            return;
        }
        if (type == null) {
            return;
        }
        boolean ok = CommandCode.ResponseError.OK.equals(header);
        // The query replies carry the asked-for value in Status.
        switch (type) {
            case CommandCode.RequestCode.INVITE:
                Log.e(TAG, "INVITE answered after ms::" + (System.currentTimeMillis() - twoWayMethodStartTime));
                if (CommandCode.ResponseError.BUSY_HERE.equals(header)) {
                    Toast.makeText(this, "观看人数已达上限", Toast.LENGTH_SHORT).show();
                    showOffline();
                }
                break;
            case CommandCode.RequestCode.NOTICECLIENTMAX:
                Toast.makeText(this, "观看人数已达上限", Toast.LENGTH_SHORT).show();
                showOffline();
                break;
            case CommandCode.RequestCode.LOGINIPCINFO:
                Log.e(TAG, "LOGINIPCINFO answered after ms::" + (System.currentTimeMillis() - loginInfoStartTime));
                if (!ok) {
                    showError(header);
                }
                break;
            case CommandCode.RequestCode.GETSTREAMCTRL:
            case CommandCode.RequestCode.NOTIFYIPCCHANGEVIDEOQUALITY:
                if (ok || !CountUtil.isNumeric(header)) {
                    applyStreamCtrl(model.getStatus());
                }
                break;
            case CommandCode.RequestCode.SETSTREAMCTRL:
                if (ok) {
                    applyStreamCtrl(pendingStreamCtrl);
                } else {
                    showError(header);
                }
                pendingStreamCtrl = -1;
                break;
            case CommandCode.RequestCode.GETIPCISCONTROL:
                setControl(false, ok ? 1 : 0);
                break;
            case CommandCode.RequestCode.NOTICECONTROL:
                setControl(false, model.getStatus() == 1 ? 1 : 0);
                break;
            case CommandCode.RequestCode.IPCRECODERSTATUE:
            case CommandCode.RequestCode.NOTIFYIPCRECODERSTATUE:
                isRecodering = model.getStatus() == 1 ? 1 : 0;
                if (firstFrame) {
                    initVideoStatus();
                }
                break;
            case CommandCode.RequestCode.GETIPCHAVESDCARDSTATUE:
            case CommandCode.RequestCode.NOTIFYIPCHAVESDCARDSTATUE:
                IsHaveSDCard = ok ? 1 : 0;
                break;
            case CommandCode.RequestCode.QUERYOLNUMBERS:
                if (ok) {
                    OlNumbers = String.valueOf(model.getStatus());
                    if (!viewPort.findViewById(R.id.text_person).isSelected()) {
                        setTextName(R.id.text_person, OlNumbers);
                    }
                }
                break;
            case CommandCode.RequestCode.IPCPTZQUERY:
                // 245: the camera has no pan/tilt head.
                isPTZ = ok ? 1 : (CommandCode.ResponseError.NO_PTZ.equals(header) ? 2 : isPTZ);
                break;
            case CommandCode.RequestCode.IPCPTZANGLEQUERY:
                if (ok) {
                    angleCurrent = model.getStatus();
                }
                break;
            default:
                break;
        }
    }

    private void applyStreamCtrl(int type) {
        if (type >= 2 && type <= 4) {
            streamCtrlName = streamCtrl[type - 2];
            setTextName(R.id.text_pixels, streamCtrlName);
        }
    }

    private void showError(String header) {
        if (header != null && CountUtil.isNumeric(header)) {
            Toast.makeText(this, errorMessage(header), Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ commands

    /** LOGINIPCINFO: who is watching, for the viewer lists of other phones. */
    static class LoginInfoSend extends SendModel {
        String UserName;
        String UserPhone;
    }

    /** SETSTREAMCTRL: 2 流畅, 3 标清, 4 高清 (index + 2 into streamCtrl). */
    static class StreamCtrlSend extends SendModel {
        int StreamCtrl;
    }

    private void send(SendModel model) {
        sendHandler.obtainMessage(0, gson.toJson(model)).sendToTarget();
    }

    private void sendHeader(String header) {
        send(setBase(new SendModel(), header));
    }

    @Override
    protected void sendLoginInfo() {
        LoginInfoSend login = new LoginInfoSend();
        setBase(login, CommandCode.RequestCode.LOGINIPCINFO);
        login.UserName = SharedPreference.readname(this);
        login.UserPhone = SharedPreference.readphone(this);
        loginInfoStartTime = System.currentTimeMillis();
        send(login);
    }

    @Override
    protected void sendSDCard() {
        sendHeader(CommandCode.RequestCode.GETIPCHAVESDCARDSTATUE);
    }

    @Override
    protected void sendLoginNumber() {
        sendHeader(CommandCode.RequestCode.QUERYOLNUMBERS);
    }

    @Override
    protected void sendVideoQuality() {
        sendHeader(CommandCode.RequestCode.GETSTREAMCTRL);
    }

    @Override
    protected void sendIPCPTZQuery() {
        sendHeader(CommandCode.RequestCode.IPCPTZQUERY);
    }

    @Override
    protected void sendIPCPTZANGLEQuery() {
        sendHeader(CommandCode.RequestCode.IPCPTZANGLEQUERY);
    }

    @Override
    protected void sendInvite() {
        twoWayMethodStartTime = System.currentTimeMillis();
        sendHeader(CommandCode.RequestCode.INVITE);
    }

    @Override
    protected void sendControl() {
        sendHeader(CommandCode.RequestCode.GETIPCISCONTROL);
    }

    @Override
    protected void sendVideoStatus() {
        sendHeader(CommandCode.RequestCode.IPCRECODERSTATUE);
    }

    /**
     * Control right: 1 may change the quality and turn the camera, 0 only watches. isCreate is
     * the starting value while the screen is built; otherwise it is the camera's answer.
     */
    @Override
    protected void setControl(boolean isCreate, int type) {
        boolean lost = !isCreate && isControl == 1 && type == 0;
        isControl = type;
        TextView pixels = (TextView) view.findViewById(R.id.text_pixels);
        pixels.setTextColor(type == 0 ? Color.argb(85, 255, 255, 255) : Color.argb(255, 255, 255, 255));
        if (lost) {
            Toast.makeText(this, "其他用户正在控制摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setPixels(int type) {
        if (!isPlay) {
            return;
        }
        if (isControl == 0) {
            Toast.makeText(this, "当前无法切换清晰度", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingStreamCtrl = type;
        StreamCtrlSend stream = new StreamCtrlSend();
        setBase(stream, CommandCode.RequestCode.SETSTREAMCTRL);
        stream.StreamCtrl = type;
        send(stream);
    }

    @Override
    protected void setPTZ(int type) {
        if (!isPlay || sendDataListener == null) {
            return;
        }
        if (isPTZ == 2) {
            Toast.makeText(this, errorMessage(CommandCode.ResponseError.NO_PTZ), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isControl == 0) {
            Toast.makeText(this, "当前无法转动摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        final int cmd = type;
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sendDataListener != null) {
                    int ret = sendDataListener.sendPTZCmd(cmd, PTZ_SPEED);
                    Log.e(TAG, "sendPTZCmd " + cmd + " ret::" + ret);
                }
            }
        });
        sendIPCPTZANGLEQuery();
    }

    @Override
    protected void setLeft() {
        setPTZ(PTZ_LEFT);
    }

    @Override
    protected void setRight() {
        setPTZ(PTZ_RIGHT);
    }

    // ------------------------------------------------------------------ buttons

    /** Listen to the camera's sound on or off. */
    @Override
    protected void setSpeaker() {
        if (!isPlay) {
            return;
        }
        isAudioPlay = !isAudioPlay;
        if (goolinkService != null) {
            goolinkService.setAudioPlay(isAudioPlay);
        }
        setOnClickState(R.id.text_speaker, isAudioPlay);
        setOnClickEnabled(R.id.text_speaker, false);
        audioTask = new AudioTask();
        audioTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Talk through the camera on or off. */
    @Override
    protected void setAudio() {
        if (!isPlay) {
            return;
        }
        isMicrophonePlay = !isMicrophonePlay;
        setOnClickState(R.id.text_audio, isMicrophonePlay);
        setOnClickEnabled(R.id.text_audio, false);
        microPhoneTask = new MicroPhoneTask();
        microPhoneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (isMicrophonePlay) {
            // Reads the microphone until isMicrophonePlay goes false.
            recorder = new RecordTask();
            recorder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Snapshot: the decoder keeps the next frame (H264DecodeUtil.decode returns 2) and
     * BaseRealTimeActivity saves it under Image/ (message 1). p is where (0, the phone).
     */
    @Override
    protected void setPhoto(int p) {
        if (!isPlay) {
            return;
        }
        photoPath = p;
        number = 1;
        if (goolinkService != null) {
            goolinkService.setNumber(number);
        }
    }

    /**
     * Local recording on or off; GooLinkService2 hands the frames to mRecordVideo while isRecord
     * is 1. p is where (0, the phone).
     */
    @Override
    protected void setVideo(int p, boolean record) {
        videoPath = p;
        if (record) {
            if (!isPlay) {
                return;
            }
            isRecord = 1;
            if (goolinkService != null) {
                goolinkService.setRecordVideo(mRecordVideo);
                goolinkService.setIsRecord(isRecord);
            }
            setOnClickState(R.id.text_video, true);
            setOnClickVisibility(R.id.text_rec, View.VISIBLE);
            setOnClickVisibility(R.id.textView_time, View.VISIBLE);
            setChronometer(R.id.text_time, SystemClock.elapsedRealtime(), true);
        } else {
            isRecord = 0;
            if (goolinkService != null) {
                goolinkService.setIsRecord(isRecord);
            }
            // Not BaseRealTimeActivity.stopRecord: that takes lock_video, which the service's
            // decode thread holds while it runs.
            int result = mRecordVideo.stop();
            setOnClickState(R.id.text_video, false);
            setOnClickVisibility(R.id.text_rec, View.GONE);
            setOnClickVisibility(R.id.textView_time, View.GONE);
            setChronometer(R.id.text_time, -1, false);
            if (result == 0) {
                Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The viewer list under the viewer button. */
    @Override
    protected void setShowPerson(boolean status) {
        if (llPop == null) {
            return;
        }
        if (!status) {
            llPop.setVisibility(View.GONE);
            cover_real.setVisibility(View.GONE);
            return;
        }
        llPop.removeAllViews();
        TextView head = newPopText("在线人数：" + (OlNumbers.length() == 0 ? "1" : OlNumbers));
        llPop.addView(head);
        if (arrayOlName != null) {
            for (int i = 0; i < arrayOlName.length; i++) {
                String phone = arrayOlPhone != null && i < arrayOlPhone.length ? "  " + arrayOlPhone[i] : "";
                llPop.addView(newPopText(arrayOlName[i] + phone));
            }
        }
        llPop.setVisibility(View.VISIBLE);
        cover_real.setVisibility(View.VISIBLE);
    }

    private TextView newPopText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.rgb(34, 34, 34));
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    /** BaseRealTimeActivity's version does nothing; here it greys the button on both panels. */
    @Override
    public void setOnClickEnabled(int id, boolean enabled) {
        View port = viewPort.findViewById(id);
        if (port != null) {
            port.setEnabled(enabled);
        }
        View land = viewLand.findViewById(id);
        if (land != null) {
            land.setEnabled(enabled);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        setOnClickEnabled(R.id.text_audio, enabled);
        setOnClickEnabled(R.id.text_speaker, enabled);
        setOnClickEnabled(R.id.text_photo, enabled);
        setOnClickEnabled(R.id.text_video, enabled);
        setOnClickEnabled(R.id.text_person, enabled);
        setOnClickEnabled(R.id.text_pixels, enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.realtime_back:
                leave();
                return;
            case R.id.attr_set_real:
                openSetting();
                return;
            case R.id.realtime_cover:
                setOnClickState(R.id.text_person, false);
                setTextName(R.id.text_person, OlNumbers);
                setShowPerson(false);
                return;
            case R.id.text_video:
                setVideo(videoPath, isRecord == 0);
                return;
            default:
                break;
        }
        if (!v.isEnabled()) {
            return;
        }
        super.onClick(v);
    }

    private void openSetting() {
        if (bean == null) {
            Toast.makeText(this, "正在获取摄像头信息", Toast.LENGTH_SHORT).show();
            if (cameraid != null) {
                getCameraInfo(cameraid, false);
            }
            return;
        }
        Intent intent = new Intent(this, CameraSettingActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("owueruserid", owueruserid);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The loading cover blocks back (isBackable) until the camera answers or fails.
        if (!isBackable) {
            return;
        }
        if (!instance.isPortrait()) {
            instance.toggleScreen();
            return;
        }
        leave();
    }

    /**
     * Right after set-up (tiyan) the set-up screens are still below, so back goes to the device
     * list; otherwise to whatever opened the live view.
     */
    private void leave() {
        if (tiyan) {
            Intent intent = new Intent(this, DeviceBindingActivity.class);
            if (DeviceBindingActivity.value != null) {
                intent.putExtra("value", DeviceBindingActivity.value);
            } else {
                intent.putExtra("values", DeviceBindingActivity.values);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = instance.isPortrait();
        titleBar.setVisibility(portrait ? View.VISIBLE : View.GONE);
        viewLand.setVisibility(portrait ? View.GONE : View.VISIBLE);
        if (portrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setTextName(R.id.text_pixels, streamCtrlName);
    }

    // ------------------------------------------------------------------ BaseResultActivity hooks

    /** ACTION_FINISH closes the screens above; the live view stays (see BaseResultActivity). */
    @Override
    public void activityFinish() {
        Log.e(TAG, "ACTION_FINISH: live view stays open");
    }

    @Override
    protected void onDeviceFailure() {
        Toast.makeText(this, "摄像头已离线", Toast.LENGTH_SHORT).show();
    }

    /** ACTION_DEVICE_FAILURE and ACTION_CLOSE_GOOLINK. */
    @Override
    public void closeGoolink() {
        showOffline();
    }

    /** The camera was renamed: show the new name from the server. */
    @Override
    public void setCameraNickName(ReceiveModel receiveModel) {
        if (cameraid != null) {
            getCameraInfo(cameraid, false);
        }
    }

    /**
     * A push notice's button: playFlag 1 asks to watch deviceID. This camera reconnects when it is
     * not playing; another camera opens in its own live view.
     */
    @Override
    public void onClickBtn(String deviceID, int playFlag) {
        if (deviceID == null || playFlag != 1) {
            return;
        }
        if (deviceID.equals(cameraid)) {
            if (!isPlay && isBackable) {
                initContent();
                initConnect();
            }
        } else {
            getCameraInfo(deviceID, true);
        }
    }

    // ------------------------------------------------------------------ server

    /** CareUserID for the camera requests: the device list's user, else the login user. */
    private int careUserID() {
        if (listgoto != 1) {
            if (DeviceBindingActivity.value != null) {
                return DeviceBindingActivity.value.getCareUserID();
            }
            if (DeviceBindingActivity.values != null) {
                return DeviceBindingActivity.values.getLoginUserID();
            }
        }
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            return HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID();
        }
        return owueruserid;
    }

    /**
     * GetCameraInfo: refreshes this camera (name, WiFi list, versions, GooLink IDs), or with
     * openOther opens another camera's live view.
     */
    private void getCameraInfo(final String id, final boolean openOther) {
        String url = String.format("%s/api/GetCameraInfo?App=Care", com.elvetec.newcare.util.Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("YOUR_SC");
        getCameraInfo.setSv("YOUR_SV_GET_CAMERA_INFO");
        getCameraInfo.setUN(SharedPreference.readUn(this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(this));
        getCameraInfo.setCareUserID(careUserID());
        getCameraInfo.setCameraID(id);
        request.add("content", gson.toJson(getCameraInfo));
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (destroyed) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String resultmessage = jsonObject.getString("ResultMessage");
                    if (!resultmessage.equals("1000")) {
                        if (connectAfterInfo && !openOther) {
                            connectAfterInfo = false;
                            showOffline();
                        }
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), RealTimeActivity.this);
                        return;
                    }
                    GetCameraInfoResulet info = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                    if (openOther) {
                        openCamera(info);
                    } else {
                        onCameraInfo(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (connectAfterInfo && !openOther) {
                        connectAfterInfo = false;
                        showOffline();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", RealTimeActivity.this);
                if (connectAfterInfo && !openOther) {
                    connectAfterInfo = false;
                    showOffline();
                }
            }
        });
    }

    private void onCameraInfo(GetCameraInfoResulet info) {
        bean = info;
        CFLConfig.getCameraInfoResulet = info;
        if (owueruserid == 0) {
            owueruserid = info.getOwnerUserID();
        }
        showName();
        if (connectAfterInfo) {
            connectAfterInfo = false;
            goolinkID = info.getGoolinkID();
            goolinkPassword = info.getGoolinkPassword();
            messageKey = info.getMessageKey();
            GID = goolinkID;
            if (goolinkID == null || goolinkID.length() == 0) {
                showOffline();
            } else {
                initConnect();
            }
        }
    }

    private void openCamera(GetCameraInfoResulet info) {
        Intent intent = new Intent(this, RealTimeActivity.class);
        intent.putExtra("goolinkID", info.getGoolinkID());
        intent.putExtra("goolinkPassword", info.getGoolinkPassword());
        intent.putExtra("messageKey", info.getMessageKey());
        intent.putExtra("cameraid", info.getCameraID());
        intent.putExtra("bean", info);
        intent.putExtra("owueruserid", info.getOwnerUserID());
        intent.putExtra("listgoto", listgoto);
        startActivity(intent);
        finish();
    }

    private void showName() {
        if (bean != null && bean.getNamed() != null) {
            cameraName.setText(bean.getNamed());
        }
    }

    // ------------------------------------------------------------------ life cycle

    @Override
    protected void onResume() {
        super.onResume();
        mProcessView.onResume();
    }

    @Override
    protected void onPause() {
        mProcessView.onPause();
        if (isFinishing() && isGooLinkBind && goolinkService != null) {
            // Stop before the service goes, while the listener is still registered.
            stopVideo();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings: the name or the WiFi may have changed.
        if (cameraid != null) {
            getCameraInfo(cameraid, false);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        uiHandler.removeCallbacksAndMessages(null);
        if (isMicrophonePlay) {
            isMicrophonePlay = false;
        }
        if (isGooLinkBind && goolinkService != null) {
            stopVideo();
        }
        mLocalBroadcastManager.unregisterReceiver(localReceiver);
        if (sendThread != null) {
            sendThread.quit();
        }
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
        if (successor != null) {
            // The binding is released now; the newer live view may connect.
            final RealTimeActivity next = successor;
            successor = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!next.destroyed && !next.isFinishing()) {
                        next.initConnect();
                    }
                }
            });
        }
    }
}
