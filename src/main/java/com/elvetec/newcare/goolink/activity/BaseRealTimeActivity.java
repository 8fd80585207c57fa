/*
 * Drives a live camera preview screen: concrete subclasses supply the device commands through the
 * abstract methods, and this class holds the shared playback state, the portrait and landscape
 * control bars kept in step, and the direct RTSP pipeline. loadRTSP initialises mRtspFromFFMPEG on
 * a background thread and, on success, starts RecvThread, DecodeThread and ASThread. These loop
 * while isPlay is true, each holding lock_receive, lock_video or lock_audio for one pass. Worker
 * threads do not touch views; they post codes 0 to 4 to handlerMessage, which restarts at a new
 * quality, saves a snapshot, ends a recording, shows the offline panel or drops the loading cover.
 * A Wi-Fi receiver, registered in onCreate and removed in onDestroy, stops playback when the
 * network changes mid-stream, and the handler's -888 message ticks the recording timer once a
 * second.
 */
package com.elvetec.newcare.goolink.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.percent.PercentRelativeLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.R;
import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.listener.PushClickListener;
import com.elvetec.newcare.goolink.util.AppUtil;
import com.elvetec.newcare.goolink.util.BitmapUtil;
import com.elvetec.newcare.goolink.util.FileUtil;
import com.elvetec.newcare.goolink.util.ScreenSwitchUtils;
import com.elvetec.newcare.goolink.util.SendUtil;
import com.elvetec.newcare.goolink.util.ThreadUtil;
import com.elvetec.newcare.goolink.view.SurfaceRender;
import com.elvetec.newcare.util.SharedPreference;
import com.brivaza.it.ipc.utils.AudioDecode;
import com.brivaza.it.ipc.utils.H264DecodeUtil;
import com.brivaza.it.ipc.utils.RtspFromFFMPEG;
import com.brivaza.it.ipc.utils.RtspRecordVideo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseRealTimeActivity extends BaseResultActivity implements View.OnClickListener, PushClickListener {

	protected String TAG = BaseRealTimeActivity.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance of every subclass; both loadRTSP and the quality
	 * restart pass it to mRtspFromFFMPEG.init.
	 */
	protected static String url;
	protected int angleCurrent;
	protected TextView attr_all_photo_real;
	protected TextView attr_all_video_real;
	protected TextView attr_set_real;
	protected View cover_real;
	protected String whiteBoxId;
	public long loginInfoStartTime;
	public long twoWayMethodStartTime;
	protected RtspRecordVideo mRecordVideo;
	protected RtspFromFFMPEG mRtspFromFFMPEG;
	protected AudioTask audioTask;
	protected SurfaceRender mRender;
	protected RelativeLayout.LayoutParams emptyLandParam = null;
	protected RelativeLayout.LayoutParams emptyPortParam = null;
	protected ScreenSwitchUtils instance;
	protected View viewPort;
	protected View viewLand;
	protected View view;
	protected GLSurfaceView mProcessView;
	protected FrameLayout player;
	protected HandlerThread videoThread;
	protected HandlerThread audioThread;
	protected HandlerThread videoDecodeThread;
	protected HandlerThread audioDecodeThread;
	protected HandlerThread sendThread;
	protected AudioTrack mAudioTrack;
	protected H264DecodeUtil mH264DecodeUtil;
	protected AudioDecode mAacDecodeUtil;
	protected DecodeThread decodeThread;
	protected RecvThread recvThread;
	public ASThread asThread;
	protected RelativeLayout layout;
	protected MicroPhoneTask microPhoneTask;
	protected RecordTask recorder;
	protected int channelConfig = AudioFormat.CHANNEL_IN_MONO;// 录音单声道
	protected int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;// 录音每个样本的比特数
	protected Handler videoHandler;
	protected Handler audioHandler;
	protected volatile int iLastVideoTimeStamp;
	protected volatile int iLastAudioTimeStamp;
	/**
	 * Loop guard for all three RTSP worker threads: set only after init succeeds, cleared by
	 * closeSomeStatus and by the quality restart, after which each worker exits on its next pass.
	 */
	protected boolean isPlay = false;
	/**
	 * ASThread decodes and writes audio only while this is true; AudioTask plays or stops
	 * mAudioTrack according to it.
	 */
	protected boolean isAudioPlay = false;
	/**
	 * RecordTask keeps capturing while this is true, and MicroPhoneTask sends start or stop talk
	 * commands according to it.
	 */
	protected boolean isMicrophonePlay = false;
	protected boolean isLock = false;
	/**
	 * Held by DecodeThread for one decode pass, and by decoder close and stopRecord, so a decoder
	 * or recorder is never closed during a frame.
	 */
	protected Lock lock_video = new ReentrantLock();
	/**
	 * Held by ASThread for one audio pass and around mAudioTrack stop and release, so the track is
	 * not stopped during a write.
	 */
	protected Lock lock_audio = new ReentrantLock();
	/**
	 * Held by RecordTask for one capture-encode-send pass; MicroPhoneTask takes it before the stop
	 * command, so the stop waits for the current packet.
	 */
	protected Lock lock_recode = new ReentrantLock();
	/**
	 * Wraps every mRtspFromFFMPEG.init and the RTSP close, so a connect and a close never run at
	 * the same time.
	 */
	protected Lock lock_init = new ReentrantLock();
	/**
	 * Held by RecvThread for one packet read; the RTSP close takes it so no read is in progress.
	 */
	protected Lock lock_receive = new ReentrantLock();
	/**
	 * Held for the whole of loadRTSP and the quality restart, so a connect and a
	 * teardown-and-reconnect never overlap.
	 */
	protected Lock lock_stop = new ReentrantLock();
	/**
	 * Frame buffer of 1280*720*3 = 2,764,800 bytes, enough for one 720p frame at 3 bytes per
	 * pixel; handlerMessage code 1 writes it out as a snapshot.
	 */
	protected byte[] imageData;
	/**
	 * Passed to the decoder on every pass and reset to 0 once a snapshot has been saved.
	 */
	protected int number = 0;
	/**
	 * Last result of thread_DecodePacket; handlerMessage code 0 reads it after DecodeThread
	 * reports a quality change.
	 */
	protected int ret_video;
	protected LinearLayout llPop;
	protected String[] arrayOlPhone = null;
	protected String OlNumbers = "";
	protected String[] arrayOlName = null;
	/**
	 * Three quality labels whose positions line up with videoWidth and videoHeight.
	 */
	protected String[] streamCtrl;
	protected String streamCtrlName;
	protected String GID;
	/**
	 * Indexed as 5 - iRelFlag[0], so iRelFlag must be 3, 4 or 5: 5 gives index 0 (320x240), 3
	 * gives index 2 (1280x720); any other value throws ArrayIndexOutOfBoundsException in
	 * DecodeThread.
	 */
	protected String[] videoWidth;
	protected String[] videoHeight;
	protected int isPTZ = 0;
	protected int photoPath = 0;
	protected int videoPath = 0;
	// 转码标记
	protected boolean IsChangeQuality = false;
	/**
	 * One-element arrays act as out parameters for the native calls: the decoders write
	 * presentation times into pts_video and pts_audio, and the threads copy them into the Last
	 * fields for audio-video pacing.
	 */
	protected double[] pts_video = new double[1];
	protected double[] pts_audio = new double[1];
	protected double[] dblVideoLastPts = new double[1];
	protected double[] dblAudioLastPts = new double[1];
	protected long[] lVideoLastPts = new long[1];
	/**
	 * Filled by mRtspFromFFMPEG.init and later used to pick the frame size from videoWidth and
	 * videoHeight.
	 */
	protected int[] iRelFlag = new int[1];

	/**
	 * -1 while the H264 and audio decoders are being set up in videoThread, 0 once they are ready;
	 * the value is copied to the service.
	 */
	protected int isNormal_Goolink = -1;
	protected boolean isPause = false;// 标识页面取消显示

	protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
	protected int mIsIFrame = 0;

	protected byte[] mExtraData_GooLink = new byte[21];

	private WifiReceiver mWifiReceiver = new WifiReceiver();
	/**
	 * Stops registeWifiReceiver from registering the same receiver twice.
	 */
	private boolean isRegised = false;

	protected boolean isVedioQuality = false;
	protected boolean isLoginFailure = false;

	protected boolean isCanUpdBtnState = false;
	// 按钮是否可点击
	protected boolean isCanClick = true;
	// 记录文件路径
	protected String localRecordFilePath = "";
	// 视频显示过程中，能够按back返回,true, 不能按返回 false
	protected boolean isBackable = true;
	/**
	 * Out arrays set by DecodeThread from iRelFlag; the snapshot uses them as the bitmap size.
	 */
	protected int[] width = new int[1];
	protected int[] height = new int[1];

	protected String m_RecordFilePath = "";
	// 覆盖页面个数，菊花转就是一个覆盖
	protected int coverCount = 0;

	// 从全部照片或全部录像页面返回的标记
	public boolean is_back_from_all_photo_or_all_video = false;

	public boolean isHomePressed = false;

	// 直连预览时切换了网络的标记
	public boolean is_changed_wifi_in_realtime = false;
	// 利用标记 is_connect_fail_when_wifi_changed 记录切换网络时是否连接上摄像头
	private boolean is_connect_fail_when_wifi_changed = false;

	/**
	 * The three label and size arrays are created here, before any decode can index them. The
	 * Wi-Fi receiver registered here is paired with the unregister in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		streamCtrl = new String[] { "流畅", "标清", "高清" };
		videoWidth = new String[] { "320", "640", "1280" };
		videoHeight = new String[] { "240", "480", "720" };
		instance = ScreenSwitchUtils.init(getApplicationContext());
		registeWifiReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	/**
	 * The screen-switch helper is started here and stopped in onStop. imageData is allocated only
	 * once and kept across stop and start, so a restarted screen reuses the same buffer.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		instance.start(this);
		if (imageData == null) {
			imageData = new byte[1280 * 720 * 3];
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		instance.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The receiver is unregistered before super.onDestroy while the activity is still valid.
	 */
	@Override
	protected void onDestroy() {
		unregisterWifiReceiver();
		super.onDestroy();
	}

	/**
	 * The portrait bar is the initial current view; onConfigurationChanged swaps view between the
	 * two bars.
	 */
	protected void findViews() {
		player = (FrameLayout) findViewById(R.id.player);
		viewPort = findViewById(R.id.realtime_port);
		viewLand = findViewById(R.id.realtime_land);
		view = viewPort;
	}

	/**
	 * Gives both chronometers the same format and a listener whose tick does nothing; the visible
	 * time text comes from the -888 handler instead.
	 */
	protected void widgetListener() {
		viewPort = findViewById(R.id.realtime_port);
		viewLand = findViewById(R.id.realtime_land);
		((Chronometer) viewPort.findViewById(R.id.text_time)).setOnChronometerTickListener(new ChronometerTickListener());
		((Chronometer) viewLand.findViewById(R.id.text_time)).setOnChronometerTickListener(new ChronometerTickListener());
		((Chronometer) viewLand.findViewById(R.id.text_time)).setFormat("HH:mm:ss");
		((Chronometer) viewPort.findViewById(R.id.text_time)).setFormat("HH:mm:ss");

	}

	/**
	 * Disables each control in both the portrait and landscape bars, so they stay disabled after a
	 * rotation.
	 */
	private void nothingClickable(boolean flag) {
		viewPort.findViewById(R.id.text_time).setEnabled(flag);
		viewLand.findViewById(R.id.text_time).setEnabled(flag);
		viewLand.findViewById(R.id.text_time).setEnabled(flag);
		viewPort.findViewById(R.id.text_time).setEnabled(flag);
		viewPort.findViewById(R.id.text_audio).setEnabled(flag);
		viewLand.findViewById(R.id.text_audio).setEnabled(flag);
		viewPort.findViewById(R.id.text_photo).setEnabled(flag);
		viewLand.findViewById(R.id.text_photo).setEnabled(flag);
		viewPort.findViewById(R.id.text_speaker).setEnabled(flag);
		viewLand.findViewById(R.id.text_speaker).setEnabled(flag);
		viewPort.findViewById(R.id.text_person).setEnabled(flag);
		viewLand.findViewById(R.id.text_person).setEnabled(flag);
		viewPort.findViewById(R.id.text_pixels).setEnabled(flag);
		viewLand.findViewById(R.id.text_pixels).setEnabled(flag);
		viewPort.findViewById(R.id.text_pixels_1).setEnabled(flag);
		viewLand.findViewById(R.id.text_pixels_1).setEnabled(flag);
		viewPort.findViewById(R.id.text_pixels_2).setEnabled(flag);
		viewLand.findViewById(R.id.text_pixels_2).setEnabled(flag);
		viewPort.findViewById(R.id.text_pixels_3).setEnabled(flag);
		viewLand.findViewById(R.id.text_pixels_3).setEnabled(flag);
		viewPort.findViewById(R.id.image_full_screen).setEnabled(flag);
		viewLand.findViewById(R.id.image_full_screen).setEnabled(flag);

	}

	@Override
	public void nothingClick() {
		super.nothingClick();
		nothingClickable(false);
	}

	/**
	 * Resizes the player and switches view to the bar that matches the new orientation. It then
	 * restores that bar's play and recording indicators from isPlay, isRecord and isRecodering.
	 * Portrait gives the player 2/5 of the screen height (1920 px gives 768 px); landscape fills
	 * the screen and hides the portrait bar. The recording indicator shows if either flag is 1 and
	 * hides only when neither is 1 and one is 0; other values leave it unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (instance.isPortrait()) {
			Log.e(TAG, "======onConfigurationChanged port");
			// 竖屏
			emptyPortParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getScreenHeight(this) * 2 / 5);
			view = viewPort;
			player.setLayoutParams(emptyPortParam);
			((PercentRelativeLayout) findViewById(R.id.realtime_port)).setVisibility(View.VISIBLE);
			if (isPlay) {
				view.findViewById(R.id.middlePanel).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.middlePanel).setVisibility(View.INVISIBLE);
			}
			if (isRecord == 1 || isRecodering == 1) {
				view.findViewById(R.id.text_rec).setVisibility(View.VISIBLE);
				view.findViewById(R.id.textView_time).setVisibility(View.VISIBLE);
			} else if (isRecord == 0 || isRecodering == 0) {
				view.findViewById(R.id.text_rec).setVisibility(View.GONE);
				view.findViewById(R.id.textView_time).setVisibility(View.GONE);
			}
			// The person button works only in portrait; an open person list is closed here and its
			// label set back to the online count.
			view.findViewById(R.id.text_person).setEnabled(true);
			if (view.findViewById(R.id.text_person).isSelected()) {
				setTextName(R.id.text_person, this.OlNumbers);
				setShowPerson(false);
				view.findViewById(R.id.text_person).setSelected(false);
			}
		} else {
			Log.e(TAG, "======onConfigurationChanged land");
			// 横屏
			if (llPop.getVisibility() == View.VISIBLE) {
				llPop.setVisibility(View.GONE);
				cover_real.setVisibility(View.GONE);
			}
			emptyLandParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view = viewLand;
			player.setLayoutParams(emptyLandParam);
			((PercentRelativeLayout) findViewById(R.id.realtime_port)).setVisibility(View.GONE);

			if (isPlay) {
				view.findViewById(R.id.middlePanel).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.middlePanel).setVisibility(View.INVISIBLE);
			}
			if (isRecord == 1 || isRecodering == 1) {
				view.findViewById(R.id.text_rec).setVisibility(View.VISIBLE);
				view.findViewById(R.id.textView_time).setVisibility(View.VISIBLE);
			} else if (isRecord == 0 || isRecodering == 0) {
				view.findViewById(R.id.text_rec).setVisibility(View.GONE);
				view.findViewById(R.id.textView_time).setVisibility(View.GONE);
			}
			view.findViewById(R.id.text_person).setEnabled(false);

		}
	}

	/**
	 * Puts a black cover with a spinner and a connecting message over the player. Back navigation
	 * stays off and coverCount rises until removeLayout takes the cover down.
	 */
	protected void addLayout() {
		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		player.addView(layout);
		RelativeLayout.LayoutParams la1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ProgressBar myProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
		myProgressBar.setId(R.id.progress_bar);
		myProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.style_common_processbar));
		layout.addView(myProgressBar, la1);
		RelativeLayout.LayoutParams la2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la2.addRule(RelativeLayout.BELOW, R.id.progress_bar);
		la2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		TextView tv = new TextView(this);
		tv.setText("正在连接摄像头");
		tv.setTextColor(Color.WHITE);
		layout.addView(tv, la2);
		isBackable = false;
		++coverCount;
		Log.e("coverCount", "addLayout coverCount " + coverCount);
	}

	/**
	 * Builds the offline panel over the player: an error icon above the message and an underlined
	 * link below an "or" line. It stores the panel in the layout field and allows back navigation.
	 * Tapping the icon re-runs the initContent and initConnect hooks, both empty here, and
	 * re-enables clicks.
	 */
	protected void addErrorLayout() {
		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		player.addView(layout);
		RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(new View(this), la);
		RelativeLayout.LayoutParams la1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		TextView tv = new TextView(this);
		tv.setText("\n摄像头离线了!");
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setId(R.id.text_failure);
		layout.addView(tv, la1);

		RelativeLayout.LayoutParams la2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la2.addRule(RelativeLayout.ABOVE, R.id.text_failure);
		la2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.icon_error_loading);
		layout.addView(imageView, la2);
		isCanClick = false;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initContent();
				initConnect();
				isCanClick = true;
				setOnClickVisibility(R.id.middlePanel, View.INVISIBLE);
				mProcessView.setEnabled(false);
			}
		});

		RelativeLayout.LayoutParams la3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la3.addRule(RelativeLayout.BELOW, R.id.text_failure);
		la3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		TextView tvs = new TextView(this);
		tvs.setText("\n或\n");
		tvs.setTextColor(Color.WHITE);
		tvs.setGravity(Gravity.CENTER);
		tvs.setId(R.id.text_help);
		layout.addView(tvs, la3);

		RelativeLayout.LayoutParams la4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		la4.addRule(RelativeLayout.BELOW, R.id.text_help);
		la4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		TextView tvo = new TextView(this);
		tvo.setTextColor(Color.WHITE);
		tvo.setGravity(Gravity.CENTER);

		String url_0_text = "查看如何解决";
		SpannableString spStr = new SpannableString(url_0_text);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.argb(255, 47, 185, 195));
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
			}
		};
		spStr.setSpan(clickableSpan, 0, url_0_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Transparent highlight, so tapping the link text does not paint a background behind it.
		tvo.setHighlightColor(0);
		tvo.append(spStr);
		tvo.setMovementMethod(LinkMovementMethod.getInstance());
		layout.addView(tvo, la4);
		// Only the current orientation's middle panel is hidden.
		view.findViewById(R.id.middlePanel).setVisibility(View.INVISIBLE);
		isBackable = true;
	}

	protected void initContent() {

	}

	protected void initConnect() {

	}

	/**
	 * The layout parameter hides the field of the same name. With mark true, addErrorLayout
	 * replaces the field with the offline panel, but the view removed below is still the one
	 * passed in, so the loading cover goes and the offline panel stays. With mark false, a
	 * broadcast asks for the control buttons to be refreshed. In both cases back navigation
	 * returns and coverCount falls.
	 */
	protected void removeLayout(RelativeLayout layout, boolean mark) {
		Log.e("removeLayout", "removeLayout 执行了");
		// 去掉菊花
		if (mark) {
			Log.e("开始视频", "mark");
			addErrorLayout();
			closeSomeStatus();
		} else {
			Log.e("开始视频", "发送广播 刷新控制按钮");
			SendUtil.sendBroadcastForRefreshRealPageBtnState(this);
		}

		uploaduserinfo();
		// Two children means the cover is still the spinner and text built by addLayout, so the
		// spinner's animation is cleared before removal.
		if (layout.findViewById(R.id.progress_bar) != null && layout.getChildCount() == 2) {
			((ProgressBar) layout.findViewById(R.id.progress_bar)).clearAnimation();
			Log.e(TAG, "load--isNormalVideo's removelayout!!");
		}
		player.removeView(layout);
		isBackable = true;
		--coverCount;
		Log.e("coverCount", "coverCount " + coverCount);
	}

	/**
	 * Shows the middle panel and sets the link-type icon in the portrait bar only: connectType 1
	 * gets one icon, every other type the other.
	 */
	private void uploaduserinfo() {
		Log.e("coverCount", "显示信息");
		findViewById(R.id.middlePanel).setVisibility(View.VISIBLE);
		viewPort = findViewById(R.id.realtime_port);
		ImageView linkd = ((ImageView) viewPort.findViewById(R.id.prod_link_type));
		if (connectType == 1) {
			linkd.setImageResource(R.mipmap.neiwang);
		} else {
			linkd.setImageResource(R.mipmap.linktpyetwot);
		}
	}

	/**
	 * The pixels button opens or closes the three quality options. Each option closes the list and
	 * maps to a setPixels code: option 1 gives 4, option 2 gives 3, option 3 gives 2. The person
	 * button toggles the online list, blanking its label while the list is open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_pixels:

				if (view.findViewById(R.id.text_pixels).isSelected()) {
					setOnClickState(R.id.text_pixels, false);
					 setOnClickVisibility(R.id.text_pixels_1, View.GONE);
					 setOnClickVisibility(R.id.text_pixels_2, View.GONE);
					 setOnClickVisibility(R.id.text_pixels_3, View.GONE);
				} else {
					setOnClickState(R.id.text_pixels, true);
					 setOnClickVisibility(R.id.text_pixels_1, View.VISIBLE);
					 setOnClickVisibility(R.id.text_pixels_2, View.VISIBLE);
					 setOnClickVisibility(R.id.text_pixels_3, View.VISIBLE);
				}

				break;
			case R.id.text_pixels_1:

				 setOnClickVisibility(R.id.text_pixels_1, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_2, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_3, View.GONE);
				setOnClickState(R.id.text_pixels, false);

				setPixels(4);

				break;
			case R.id.text_pixels_2:

				 setOnClickVisibility(R.id.text_pixels_1, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_2, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_3, View.GONE);
				setOnClickState(R.id.text_pixels, false);

				setPixels(3);

				break;
			case R.id.text_pixels_3:

				 setOnClickVisibility(R.id.text_pixels_1, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_2, View.GONE);
				 setOnClickVisibility(R.id.text_pixels_3, View.GONE);
				setOnClickState(R.id.text_pixels, false);

				setPixels(2);

				break;

			case R.id.image_full_screen:

				// Only requests the switch; the layout change itself happens when
				// onConfigurationChanged runs.
				instance.toggleScreen();

				break;
			case R.id.text_person:

				if (view.findViewById(R.id.text_person).isSelected()) {
					setOnClickState(R.id.text_person, false);
					setTextName(R.id.text_person, OlNumbers);
					setShowPerson(false);
				} else {
					setOnClickState(R.id.text_person, true);
					setTextName(R.id.text_person, "");
					setShowPerson(true);
				}

				break;
			case R.id.text_audio:

				setAudio();

				break;
			case R.id.text_photo:

				setPhoto(photoPath);

				break;
			case R.id.text_speaker:

				setSpeaker();

				break;
		}
	}

	protected abstract void setVideo(int p, boolean isRecord);

	protected abstract void setAudio();

	protected abstract void setSpeaker();

	protected abstract void setPhoto(int p);

	protected abstract void sendLoginInfo();

	protected abstract void sendSDCard();

	protected abstract void sendLoginNumber();

	protected abstract void sendVideoQuality();

	protected abstract void sendIPCPTZQuery();

	protected abstract void sendIPCPTZANGLEQuery();

	protected abstract void sendInvite();

	protected abstract void setShowPerson(boolean status);

	protected abstract void sendControl();

	protected abstract void sendVideoStatus();

	protected abstract void setPTZ(int type);

	protected abstract void setPixels(int type);

	protected abstract void setControl(boolean isCreate, int type);

	protected abstract void setLeft();

	protected abstract void setRight();

	/**
	 * Writes the system auto-rotate setting and notifies observers of its URI so they pick up the
	 * new value.
	 */
	private void setRotationStatus(ContentResolver resolver, int status) {
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, status);
		resolver.notifyChange(uri, null);
	}

	public class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

		@Override
		public void onChronometerTick(Chronometer chronometer) {

		}
	}

	/**
	 * Keeps both chronometers in step. Starting sets their base and sends an immediate -888 so the
	 * time text updates right away. Stopping removes any pending -888, which ends the
	 * once-a-second refresh; base is ignored when stopping, so callers pass -1.
	 */
	public void setChronometer(int id, long base, boolean mark) {

		if (mark) {

			((Chronometer) viewLand.findViewById(id)).setBase(base);
			((Chronometer) viewPort.findViewById(id)).setBase(base);
			((Chronometer) viewLand.findViewById(id)).start();
			((Chronometer) viewPort.findViewById(id)).start();
			handler.sendEmptyMessage(-888);
		} else {

			handler.removeMessages(-888);
			((Chronometer) viewLand.findViewById(id)).stop();
			((Chronometer) viewPort.findViewById(id)).stop();
		}
	}

	/**
	 * Sets the same text in the portrait and landscape bars.
	 */
	public void setTextName(int id, String message) {
		((TextView) viewPort.findViewById(id)).setText(message);
		((TextView) viewLand.findViewById(id)).setText(message);
	}

	public void setConnectType(int id, int resId) {
		((ImageView) viewPort.findViewById(id)).setBackgroundResource(resId);
		((ImageView) viewLand.findViewById(id)).setBackgroundResource(resId);
	}

	/**
	 * Sets the same selected state in both bars, so a toggle survives a rotation.
	 */
	public void setOnClickState(int id, boolean selected) {
		viewPort.findViewById(id).setSelected(selected);
		viewLand.findViewById(id).setSelected(selected);
	}

	/**
	 * The body is empty, so every call in this class leaves the enabled state unchanged unless a
	 * subclass overrides it.
	 */
	public void setOnClickEnabled(int id, boolean enabled) {
	}

	/**
	 * Changes only the portrait bar; the landscape bar's indicators are set from the flags in
	 * onConfigurationChanged.
	 */
	public void setOnClickVisibility(int id, int visibility) {
		viewPort.findViewById(id).setVisibility(visibility);
	}

	/**
	 * The portrait bar shows the icon above the text and replaces the text; the landscape bar
	 * shows the icon to the left and keeps its text. setBounds is needed because
	 * setCompoundDrawables uses the drawable's own bounds. Compound drawables are ordered left,
	 * top, right, bottom, so the animation is looked up at index 1 for portrait and 0 for
	 * landscape.
	 */
	public void setLoadingEnable(View view, int id, String message, int drawableId, boolean flag) {

		Drawable topDrawable = getResources().getDrawable(drawableId);
		topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
		if (view == viewPort) {
			((TextView) view.findViewById(id)).setCompoundDrawables(null, topDrawable, null, null); // 设置上图标
			((TextView) view.findViewById(id)).setText(message);
		} else {
			((TextView) view.findViewById(id)).setCompoundDrawables(topDrawable, null, null, null); // 设置左图标
		}

		if (flag) {

			int init = 0;
			if (view == viewPort) {
				init = 1;
			}

			if (((TextView) view.findViewById(id)).getCompoundDrawables()[init] instanceof AnimationDrawable) {
				AnimationDrawable animLand = (AnimationDrawable) ((TextView) view.findViewById(id)).getCompoundDrawables()[init];
				animLand.start();
			}
		}
	}

	/**
	 * Recording timer loop: elapsed whole seconds come from the portrait chronometer's base, are
	 * stored as recoderDuration, shown in both bars, and the message is re-posted every 1000 ms
	 * until setChronometer removes it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -888:
					int timer = (int) ((SystemClock.elapsedRealtime() - ((Chronometer) viewPort.findViewById(R.id.text_time)).getBase()) / 1000);
					Log.e(TAG, "timer===========>" + timer);
					recoderDuration = timer;
					((TextView) viewPort.findViewById(R.id.textView_time)).setText(FormatMiss(timer));
					((TextView) viewLand.findViewById(R.id.textView_time)).setText(FormatMiss(timer));
					handler.sendEmptyMessageDelayed(-888, 1000);
					break;
			}
		}
	};

	/**
	 * Receives worker-thread results on the UI thread: 0 restarts the stream at a new quality, 1
	 * saves a snapshot, 2 ends a recording, 3 shows the offline state after the stream drops, 4
	 * removes the loading cover after the first decoded frame.
	 */
	Handler handlerMessage = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Log.e(TAG, "load--ChangeVideoQuality : " + ret_video);
					ChangeVideoQuality(ret_video);
					isVedioQuality = false;
					break;
				// Saves imageData as a timestamped JPEG sized by the last decoded width and
				// height; the bitmap is recycled and the toast shown only when saving succeeds.
				case 1:
					number = 0;
					if (goolinkService != null) {
						goolinkService.setNumber(number);
					}

					String imagePath = FileUtil.createFile("Image", SharedPreference.readphone(BaseRealTimeActivity.this), null, null, BaseRealTimeActivity.this);
					BitmapUtil bitmap = new BitmapUtil();
					boolean flag = bitmap.createMyBitmap(imageData, width[0], height[0], imagePath + File.separator + FileUtil.setFileName("P", "yyyyMMddHHmmss", ".jpg"));
					if (flag) {
						Toast.makeText(BaseRealTimeActivity.this, "已保存", Toast.LENGTH_SHORT).show();
						bitmap.getmBitmap().recycle();
					}
					break;
				// Posted by RecvThread after repeated read failures. Capture stops first, then the
				// offline panel is shown and the controls are reset.
				case 3:
					// 关闭采集
					stopVideo();
					// 显示离线提示
					addErrorLayout();
					// 关闭画布
					mProcessView.setClickable(false);
					// 处理按钮禁用状态
					setEnableView(false);
					// 关闭所有按钮状态
					closeSomeStatus();
					Log.e(TAG, "load--CloseConnection");
					break;

				// Posted when RecvThread gets 2, after it has already set isRecord to 0; the
				// recording indicator and timer are cleared.
				case 2:
					setOnClickVisibility(R.id.text_rec, View.GONE);
					setOnClickVisibility(R.id.textView_time, View.GONE);
					setChronometer(R.id.text_time, -1, false);
					Toast.makeText(BaseRealTimeActivity.this, "已保存", Toast.LENGTH_SHORT).show();
					break;
				// Posted once per DecodeThread, on its first rendered frame.
				case 4:
					removeLayout(layout, false);
					initVideoStatus();
					removeLoadingLayout();
					break;
			}
			super.handleMessage(msg);
		}
	};

	public void removeLoadingLayout() {

	}

	/**
	 * Formats seconds as hh:mm:ss, padding any part below 10 with a leading zero. 3725 gives hours
	 * 1, minutes 125/60 = 2, seconds 5, so "01:02:05". Hours above 99 are not limited: 360000
	 * gives "100:00:00".
	 */
	public String FormatMiss(int miss) {
		String hh = (miss / 3600 > 9) ? (miss / 3600) + "" : "" + "0" + miss / 3600;
		String mm = (miss % 3600) / 60 > 9 ? ((miss % 3600) / 60) + "" : "" + "0" + (miss % 3600) / 60;
		String ss = (miss % 3600) % 60 > 9 ? ((miss % 3600) % 60) + "" : "" + "0" + ((miss % 3600) % 60);
		return hh + ":" + mm + ":" + ss;
	}

	/**
	 * Sets up the H264 and audio decoders and records readiness, then hands decoding to the
	 * service with a video queue capped at 10 entries. goolinkService must be set before this
	 * call, because the queue assignment uses it without a null check.
	 */
	public void videoThread() {
		isNormal_Goolink = -1;
		mH264DecodeUtil.registeriInit();
		mAacDecodeUtil.init();
		mAacDecodeUtil.findG711aDecoder();
		isNormal_Goolink = 0;
		if (goolinkService != null) {
			goolinkService.setIsNormal_Goolink(isNormal_Goolink);
		}

		goolinkService.mLinkedBlockingQueue_video = new LinkedBlockingQueue<>(10);
		goolinkService.startVideoThread(mH264DecodeUtil, lock_video, Config.videoData, imageData, number, width, height, handlerMessage, mRender);
	}
	
	protected void startVideoThread() {
		
	}

	/**
	 * Gives the service a new audio queue capped at 40 entries; it does nothing when
	 * goolinkService is null.
	 */
	public void audioThread() {
		if (goolinkService != null) {
			goolinkService.mLinkedBlockingQueue_audio = new LinkedBlockingQueue<>(40);
		}
	}

	/**
	 * Runs on a ThreadUtil thread and holds lock_stop throughout, so it cannot overlap a quality
	 * restart. It returns at once if a stream is already playing. An init result of -1 shows the
	 * offline panel on the UI thread and broadcasts the failure; any other result starts the three
	 * workers.
	 */
	public void loadRTSP() {

		ThreadUtil.callThread(new Runnable() {

			@Override
			public void run() {

				lock_stop.lock();

				if (isPlay) {
					// Released before the early return, otherwise lock_stop would stay held and
					// every later connect or restart would block.
					lock_stop.unlock();
					return;
				}

				Log.e(TAG, "loadRTSP_function Start!!");
				lock_init.lock();
				Log.e(TAG, "loadRTSP_function Start  lock");
				int ret = mRtspFromFFMPEG.init(url, 0, 0, iRelFlag);
				Log.e(TAG, "loadRTSP_function Start  lock  ret back");
				lock_init.unlock();
				Log.e(TAG, "loadRTSP_function Start unlock");
				if (ret != -1) {
					// Cleared so ASThread's wait loop does not end early, as it would while a
					// quality change was pending.
					IsChangeQuality = false;
					isPlay = true;
					Log.e(TAG, "======直连 isPlay设置为true");
					recvThread = new RecvThread();
					decodeThread = new DecodeThread();
					asThread = new ASThread();
					recvThread.start();
					decodeThread.start();
					asThread.start();

					Log.e(TAG, "====loadRTSP Success!!");
				} else {
					Log.e(TAG, "loadRTSP Fail!!");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addErrorLayout();
							closeSomeStatus();
						}
					});
					SendUtil.sendBroadcastForLoadRtspFail(BaseRealTimeActivity.this);
				}

				Log.e(TAG, "loadRTSP_function End!!");
				lock_stop.unlock();
			}
		});

	}

	/**
	 * Returns its argument unchanged; the teardown and reconnect run later on a background thread.
	 */
	public int ChangeVideoQuality(int video_Quality) {
		Log.e(TAG, "loadRTSP--ChangeVideoQuality Runing");

		ChangeVideoQualityThread();

		return video_Quality;
	}

	/**
	 * Tears down playback and reconnects to the same url under lock_stop. An active speaker track
	 * is stopped and released. For connectType 0 or 1 the service decoders are closed; for 3 the
	 * RTSP session is closed with init, receive, video and audio locks taken in that order, so no
	 * worker is inside a native call. The locks are released in reverse; keep that order to avoid
	 * deadlock. The workers are then interrupted and replaced after a successful init.
	 */
	private void ChangeVideoQualityThread() {

		ThreadUtil.callThread(new Runnable() {

			@Override
			public void run() {
				lock_stop.lock();

				Log.e(TAG, "load--closeJNI is Starting!!");
				if (isAudioPlay) {
					isAudioPlay = false;
					lock_audio.lock();
					mAudioTrack.stop();
					mAudioTrack.release();
					lock_audio.unlock();
				}

				if (((connectType == 0) || (connectType == 1)) && isPlay) {
					Log.e(TAG, "load--GOOLINK_closeJNI_Fuction is Start!!");
					isPlay = false;
					lock_video.lock();
					mH264DecodeUtil.close();
					lock_video.unlock();
					lock_audio.lock();
					mAacDecodeUtil.close();
					lock_audio.unlock();
					Log.e(TAG, "load--GOOLINK_closeJNI_Fuction is End!!");
				} else if (connectType == 3 && isPlay) {
					Log.e(TAG, "load--closeJNI_Fuction is Start!!");
					isPlay = false;
					lock_init.lock();

					lock_receive.lock();
					lock_video.lock();
					lock_audio.lock();

					mRtspFromFFMPEG.close();

					lock_audio.unlock();
					lock_video.unlock();
					lock_receive.unlock();

					lock_init.unlock();

					if (recvThread != null) {
						recvThread.interrupt();
						recvThread = null;
					}
					if (decodeThread != null) {
						decodeThread.interrupt();
						decodeThread = null;
					}
					if (asThread != null) {
						asThread.interrupt();
						asThread = null;
					}
					Log.e(TAG, "load--closeJNI_Fuction is End!!");
				}

				Log.e(TAG, "load--closeJNI_Fuction's connectType is " + connectType + " isPlay : " + isPlay);
				// Dropping the session token before reconnecting.
				token = null;
				System.gc();

				Log.e(TAG, "loadRTSP_function Start!!");
				lock_init.lock();
				Log.e(TAG, "loadRTSP_function Start  lock");
				int ret = mRtspFromFFMPEG.init(url, 0, 0, iRelFlag);
				Log.e(TAG, "loadRTSP_function Start  lock  ret back");
				lock_init.unlock();
				Log.e(TAG, "loadRTSP_function Start   unlock");

				if (ret != -1) {
					isPlay = true;
					recvThread = new RecvThread();
					decodeThread = new DecodeThread();
					asThread = new ASThread();
					recvThread.start();
					decodeThread.start();
					asThread.start();
					Log.e(TAG, "loadRTSP Success!!");
				} else {
					Log.e(TAG, "loadRTSP Fail!!");
					SendUtil.sendBroadcastForLoadRtspFail(BaseRealTimeActivity.this);
				}

				Log.e(TAG, "loadRTSP_function End!!");
				lock_stop.unlock();
			}

		});

	}

	/**
	 * Reads one RTSP packet per pass under lock_receive, passing the recording flag and file path
	 * so recording happens during the read. A result of 2 means the recording ended.
	 */
	public class RecvThread extends Thread {

		RecvThread() {
		}

		@Override
		public void run() {

			int iCount = 0;
			while (true) {

				lock_receive.lock();
				// Breaking out still holds lock_receive; the unlock after the loop releases it.
				if (!isPlay) {
					break;
				}
				try {
					int ret = mRtspFromFFMPEG.thread_RecvPacket(0, 0, 1, isRecord, 0, 0, m_RecordFilePath, 1);
					// iCount is never reset, so failures need not be in a row. The first eleven -1
					// results only raise it to 11; the twelfth sees 11 > 10 and ends the thread.
					if (ret == -1) {

						if (iCount > 10) {
							// Lets the next network-state broadcast handle the drop even after
							// isPlay has been cleared.
							is_connect_fail_when_wifi_changed = true;
							lock_receive.unlock();
							Log.e(TAG, "===============>直连时切换网络 视频流断掉 stopVideo");
							handlerMessage.obtainMessage(3).sendToTarget();
							return;
						} else {
							iCount++;
						}

					}

					if (ret == 2) {
						isRecord = 0;
						Log.e(TAG, "RecvThread==========>isRecord == 0");
						handlerMessage.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				lock_receive.unlock();
			}
			lock_receive.unlock();
			Log.e(TAG, "load--RecvThread is End!!");
		}

	}

	/**
	 * Decodes one video frame per pass under lock_video. Results 0 or 1 render the frame, 6 asks
	 * handlerMessage to save a snapshot, and 3 to 5 mean the stream quality changed. On a quality
	 * change this thread unlocks, flags the change and exits, leaving the restart to
	 * handlerMessage code 0. Other results are ignored.
	 */
	public class DecodeThread extends Thread {

		DecodeThread() {
		}

		@Override
		public void run() {

			boolean isNormalVideo = false;
			while (true) {

				lock_video.lock();
				if (!isPlay) {
					break;
				}

				try {
					// Buffers are re-created if null so the native call always receives
					// 1280*720*3-byte arrays.
					if (imageData == null) {
						imageData = new byte[1280 * 720 * 3];
						Log.e("空指针", "imageData");
					}
					if (Config.videoData == null) {
						Config.videoData = new byte[1280 * 720 * 3];
						Log.e("空指", "videoData");
					}
					ret_video = mRtspFromFFMPEG.thread_DecodePacket(Config.videoData, pts_video, isRecord, 0, 0, lVideoLastPts, 0, imageData, number);

				} catch (Exception e) {
					e.printStackTrace();

				}
				if (ret_video == 6) {
					handlerMessage.obtainMessage(1).sendToTarget();
				}
				if (ret_video == 0 || ret_video == 1) {
					// Frame size follows the resolution flag from init: iRelFlag[0] = 4 gives
					// index 1, so 640x480.
					width[0] = Integer.valueOf(videoWidth[5 - iRelFlag[0]]);
					height[0] = Integer.valueOf(videoHeight[5 - iRelFlag[0]]);

					mRender.update(Config.videoData, width[0], height[0]);
					// Non-positive timestamps are stored as 0, which keeps ASThread's pacing
					// comparisons from using a negative video time.
					if (pts_video[0] > 0) {
						dblVideoLastPts[0] = pts_video[0];
					} else {
						dblVideoLastPts[0] = 0;
					}
					if (!isNormalVideo) {
						Log.e(TAG, "直连 DecodeThread remove loading layout and begin render frames");
						handlerMessage.obtainMessage(4).sendToTarget();
					}
					isNormalVideo = true;
				} else if ((ret_video > 2) && (ret_video < 6)) {
					Log.e(TAG, "直连 DecodeThread video quality changed");
					lock_video.unlock();
					IsChangeQuality = true;
					handlerMessage.obtainMessage(0).sendToTarget();
					Log.e(TAG, "load--DecodeThread is End!!");
					return;
				}
				lock_video.unlock();
			}
			lock_video.unlock();
			Log.e(TAG, "load--RecvThread is End!!");
		}

	}

	/**
	 * Plays audio only while isAudioPlay is true, pacing it by comparing the last video pts with
	 * half the audio pts. It first waits in 10 ms steps while video is at or below half the last
	 * written audio pts. A packet whose half-pts the video has already reached is skipped, not
	 * written. For example, with last audio 200 it waits until video passes 100; a new packet at
	 * 240 is then dropped if video is at least 120 and written otherwise.
	 */
	public class ASThread extends Thread {

		ASThread() {
		}

		@Override
		public void run() {

			while (true) {

				lock_audio.lock();
				if (!isPlay) {
					break;
				}
				if (isAudioPlay) {
					int ret_audio = 0;
					try {
						ret_audio = mRtspFromFFMPEG.thread_DecodePacket_audio(Config.audioData, pts_audio);

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (ret_audio >= 0) {

						// 等待视频时间戳追上音频
						while (dblVideoLastPts[0] <= dblAudioLastPts[0] / 2.0) {
							Log.e(TAG, "========2");
							// The wait ends early on a quality change, a stop, or the speaker
							// being turned off, so this thread cannot spin while holding
							// lock_audio.
							if (IsChangeQuality || !isPlay || !isAudioPlay) {
								break;
							}
							try {
								Thread.sleep(10);

							} catch (InterruptedException e) {
								break;
							}

						}

						if (dblVideoLastPts[0] >= pts_audio[0] / 2.0) {

							try {
								Log.e(TAG, "========1");
								dblAudioLastPts[0] = pts_audio[0];

								Thread.sleep(10);
							} catch (InterruptedException e) {
								Log.e(TAG, "load--ASThread is End!!");
								// Released before returning, since an interrupted exit would
								// otherwise leave lock_audio held.
								lock_audio.unlock();
								return;
							}

							lock_audio.unlock();
							continue;
						}
						Log.e(TAG, "========3");
						// The last audio pts advances only when the track accepted some bytes.
						final int re = mAudioTrack.write(Config.audioData, 0, ret_audio);
						if (re > 0) {

							dblAudioLastPts[0] = pts_audio[0];

						}
					}
				}

				lock_audio.unlock();
			}
			lock_audio.unlock();
			Log.e(TAG, "load--ASThread is End!!");
		}

	}

	/**
	 * Unbinds the service that matches connectType, then closes the native session if a stream is
	 * playing. The thread references are dropped without interrupting the threads; they exit when
	 * they next see isPlay false.
	 */
	protected void stopVideo() {
		if (connectType == 0 || (connectType == 1)) {
			unbindGooLinkService();

		} else if (connectType == 3) {
			unbindSocketService();
		}
		if (isPlay) {
			closeJNI();
			recvThread = null;
			decodeThread = null;
			asThread = null;
		}
	}

	public class AudioTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Starts or stops mAudioTrack according to isAudioPlay; stopping takes lock_audio so
		 * ASThread is not mid-write. Exceptions are logged, and the task still completes.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				if (isAudioPlay) {
					mAudioTrack.play();
				} else {

					if (!isAudioPlay) {
						lock_audio.lock();

						mAudioTrack.stop();

						lock_audio.unlock();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {// 更新进度

		}

		@Override
		protected void onPostExecute(Void result) {
			setOnClickEnabled(R.id.text_speaker,true);
			// 执行完成后的一些操作
		}
	}

	/**
	 * 对讲
	 **/

	public class MicroPhoneTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Sends talk command 1 to start or 2 to stop. The stop is sent under lock_recode, so it
		 * waits for RecordTask's current packet. Only the start result is returned; exceptions and
		 * a missing listener give 0.
		 */
		@Override
		protected Integer doInBackground(Void... arg0) {
			int ret = 0;
			try {
				if (BaseConnectActivity.sendDataListener != null) {
					if (isMicrophonePlay) {
						Log.e("对讲", "对讲1");
						ret = BaseConnectActivity.sendDataListener.sendTalkCmd(1);

					} else {
						if (!isMicrophonePlay) {
							lock_recode.lock();
							Log.e("对讲", "对讲2");
							BaseConnectActivity.sendDataListener.sendTalkCmd(2);

							lock_recode.unlock();
						}
					}
				}

			} catch (Exception e) {

			}

			return ret;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {// 更新进度

		}

		@Override
		protected void onPostExecute(Integer result) {
			// A negative start result turns the microphone flag off and deselects the talk button.
			if (result < 0) {
				isMicrophonePlay = false;
				setOnClickState(R.id.text_audio, false);
			}
			setOnClickEnabled(R.id.text_audio, true);
			// 执行完成后的一些操作

		}

	}

	public class RecordTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Captures 8 kHz mono 16-bit audio in 640-byte reads, which is 320 samples or 40 ms. Each
		 * read is encoded to G.711a at one byte per sample, so 640 bytes become 320. The packet
		 * goes to the listener with a sequence number that starts at 1 and rises on every pass,
		 * even an empty read. Capture ends when isMicrophonePlay turns false.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {

			AudioRecord record = null;
			try {

				int bufferSize = 640;
				record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, channelConfig, audioEncoding, bufferSize);
				byte[] buffer = new byte[bufferSize];
				record.startRecording();
				int bufferReadResult;
				int iCount = 1;
				while (isMicrophonePlay) {

					lock_recode.lock();

					// Read and send happen under lock_recode, so a stop command cannot be sent
					// between encoding and sending a packet.
					bufferReadResult = record.read(buffer, 0, buffer.length);
					if (bufferReadResult > 0) {
						byte[] out = new byte[bufferReadResult / 2];
						int dataLen = mRtspFromFFMPEG.PCM2G711a(buffer, out, bufferReadResult);

						if (BaseConnectActivity.sendDataListener != null && dataLen > 0) {
							// 录音回调
							BaseConnectActivity.sendDataListener.sendAudioData(iCount, out);
						}
					}

					iCount++;
					lock_recode.unlock();
				}

				record.stop();
				record.release();
				return null;
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				// A failed read or encode may leave lock_recode held, which MicroPhoneTask's stop waits on.
				if (((ReentrantLock) lock_recode).isHeldByCurrentThread()) {
					lock_recode.unlock();
				}
				if (record != null) {
					record.release();
				}
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {// 更新进度

		}

		@Override
		protected void onPostExecute(Void result) {
			// 执行完成后的一些操作

		}

	}

	/**
	 * Locks the screen to its current orientation. The display rotation decides the reverse
	 * variants: in portrait, 90 or 180 gives reverse portrait; in landscape, 0 or 90 gives normal
	 * landscape and any other rotation gives reverse landscape.
	 */
	public void disableRotation() {
		// 获得设置的旋转方向
		Configuration mConfiguration = getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		// 根据相应的旋转角度来设置
		switch (ori) {
			case Configuration.ORIENTATION_PORTRAIT: // 竖屏
				// 当属性值是“portrait”时，执行这里。
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
				} else {
					int rotation = getWindowManager().getDefaultDisplay().getRotation();
					if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); // 反竖屏
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
					}
				}
				break;
			case Configuration.ORIENTATION_LANDSCAPE: // 横屏
				// 当属性值是“landscape”时，执行这里。
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏：正向的
				} else {
					int rotation = getWindowManager().getDefaultDisplay().getRotation();
					if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏：正向的
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // 反横屏
					}
				}
				break;
		}
	}

	/**
	 * Hands orientation choice back to the system.
	 */
	public void enableRotation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	private void registeWifiReceiver() {
		if (!isRegised) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			registerReceiver(mWifiReceiver, filter);
			isRegised = true;
		}
	}

	/**
	 * Not guarded by isRegised; it is called once, from onDestroy, after the single registration
	 * in onCreate.
	 */
	private void unregisterWifiReceiver() {
		unregisterReceiver(mWifiReceiver);
		isRegised = false;
	}

	/**
	 * Wi-Fi state changes are only logged. A network state change while a stream is playing, or
	 * after RecvThread gave up, stops the video, shows the offline panel and resets the controls.
	 * It also sets is_changed_wifi_in_realtime.
	 */
	private class WifiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				final int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				switch (wifi_state) {
					case WifiManager.WIFI_STATE_ENABLED:
						Log.e("wifistate", "enabled");
						break;
					case WifiManager.WIFI_STATE_DISABLED:
						Log.e("wifistate", "disabled");
						break;
					case WifiManager.WIFI_STATE_ENABLING:
						Log.e("wifistate", "enabling");
						break;
					case WifiManager.WIFI_STATE_DISABLING:
						Log.e("wifistate", "disabling");
						break;
					case WifiManager.WIFI_STATE_UNKNOWN:
						Log.e("wifistate", "unknown");
						break;
				}
			} else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				Log.e("wifistate", "====NETWORK_STATE_CHANGED_ACTION  isPlay::" + isPlay);
				if (isPlay || is_connect_fail_when_wifi_changed) {
					is_connect_fail_when_wifi_changed = false;
					is_changed_wifi_in_realtime = true;
					Log.e(TAG, "=====is_changed_wifi_in_realtime 标记位设置为true");
					stopVideo();
					addErrorLayout();
					setEnableView(false);
					closeSomeStatus();
				}
			}

		}
	}

	/**
	 * Resets the controls to their idle state: quality list closed, timer and recording marks
	 * hidden, and microphone or speaker deselected only if active. A local recording is stopped
	 * only when isRecord is 1 and videoPath is 1. Clearing isPlay here ends the RTSP workers on
	 * their next pass.
	 */
	protected void closeSomeStatus() {
		setOnClickEnabled(R.id.text_pixels, false);
		setOnClickEnabled(R.id.text_audio, false);
		if (isMicrophonePlay) {
			setOnClickState(R.id.text_audio, false);
		}
		setOnClickEnabled(R.id.text_speaker, false);
		if (isAudioPlay) {
			setOnClickState(R.id.text_speaker, false);
		}
		setOnClickEnabled(R.id.text_photo, false);
		setOnClickEnabled(R.id.text_person, false);
		 setOnClickVisibility(R.id.text_rec, View.GONE);
		 setOnClickVisibility(R.id.textView_time, View.GONE);
		 setChronometer(R.id.text_time, -1, false);
		 Log.e(TAG, "=============>closeSomeStatus setChronometer false");
		 setOnClickVisibility(R.id.text_pixels_1, View.GONE);
		 setOnClickVisibility(R.id.text_pixels_2, View.GONE);
		 setOnClickVisibility(R.id.text_pixels_3, View.GONE);
		setShowPerson(false);
		if (isRecord == 1 && videoPath == 1) {
			stopRecord();
		}
		isPlay = false;
		isCanUpdBtnState = false;
		setOnClickVisibility(R.id.middlePanel, View.INVISIBLE);
		mProcessView.setEnabled(false);
	}

	/**
	 * isRecord is cleared before stopping, so RecvThread stops passing the record flag. For
	 * connectType 0 or 1 the recorder stops under lock_video so no frame is being written. For 3,
	 * result stays -1 and the indicators are left for handlerMessage code 2 to clear.
	 */
	protected void stopRecord() {
		String dTiem = ((Chronometer) view.findViewById(R.id.text_time)).getText().toString();
		isRecord = 0;
		if (goolinkService != null)
			goolinkService.setIsRecord(isRecord);
		int result = -1;
		if (connectType == 0 || connectType == 1) {
			lock_video.lock();
			result = mRecordVideo.stop();
			Log.e(TAG, "===stopRecord() called" + " result::" + result);
		} else if (connectType == 3) {
		}
		if (connectType == 0 || connectType == 1) {
			lock_video.unlock();
		} else if (connectType == 3) {
			Log.e("停止1", "A" + System.currentTimeMillis());
		}
		if (result == 0) {
			isRecord = 0;
			setOnClickVisibility(R.id.text_rec, View.GONE);
			setOnClickVisibility(R.id.textView_time, View.GONE);
			setChronometer(R.id.text_time, -1, false);
		}
	}

	protected void setEnableView(boolean mark) {
		/** 设置控制按钮禁用状态 **/
		setOnClickEnabled(R.id.text_audio, false);
		setOnClickEnabled(R.id.text_speaker, false);
		setOnClickEnabled(R.id.text_photo, false);
		((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(85, 255, 255, 255));
		setOnClickEnabled(R.id.text_person, false);
	}

	// 初始设置状态
	protected void initVideoStatus() {
		// Restores the control bar after the first frame. A remote recording (isRecodering 1) and
		// a local one (isRecord 1) both restart the chronometer at now minus recoderDuration, so
		// 90 seconds resumes at 00:01:30. The local check runs second, so its visibility wins. The
		// quality label is dimmed during recording or when isControl is 0.
		Log.e(TAG, "BaseRealTimeActivity===========>initVideoStatus");
		/** 设置按钮状态 **/
		setTextName(R.id.text_pixels, streamCtrlName);
		if (isRecodering == 0) {
			 setOnClickVisibility(R.id.text_rec, View.GONE);
			 setOnClickVisibility(R.id.textView_time, View.GONE);
			if (isControl == 0) {
				((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(85, 255, 255, 255));
			} else {
				((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(255, 255, 255, 255));
			}

		} else if (isRecodering == 1) {
			Log.e(TAG, "========远端录像" + " 时长::" + recoderDuration);
			setChronometer(R.id.text_time, -1, false);
			 setOnClickVisibility(R.id.text_rec, View.VISIBLE);
			 setOnClickVisibility(R.id.textView_time, View.VISIBLE);
			((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(85, 255, 255, 255));
			setChronometer(R.id.text_time, SystemClock.elapsedRealtime() - (recoderDuration * 1000L), true);
		}

		if (isRecord == 1) {
			Log.e(TAG, "========本地录像" + " 时长::" + recoderDuration);
			setChronometer(R.id.text_time, -1, false);
			 setOnClickVisibility(R.id.text_rec, View.VISIBLE);
			 setOnClickVisibility(R.id.textView_time, View.VISIBLE);
			((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(85, 255, 255, 255));
			setChronometer(R.id.text_time, SystemClock.elapsedRealtime() - (recoderDuration * 1000L), true);
		} else if (isRecord == 0) {
			Log.e(TAG, "========本地录像 未录像");
			 setOnClickVisibility(R.id.text_rec, View.GONE);
			 setOnClickVisibility(R.id.textView_time, View.GONE);

			if (isControl == 0) {
				((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(85, 255, 255, 255));
			} else {
				((TextView) view.findViewById(R.id.text_pixels)).setTextColor(Color.argb(255, 255, 255, 255));
			}

		}

		setTextName(R.id.text_person, OlNumbers);

	}
}
