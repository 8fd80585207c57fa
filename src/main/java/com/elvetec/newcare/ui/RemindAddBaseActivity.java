package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.AddRemind;
import com.elvetec.newcare.bean.GetRemindInfo;
import com.elvetec.newcare.bean.GetRemindInfoResulet;
import com.elvetec.newcare.bean.GetRemindInfoResuletBean;
import com.elvetec.newcare.bean.UpdateRemind;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.UploadFileClient;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the five reminder add/edit screens share (layout add_remind): who is reminded
 * (RemindWhoActivity), the content as text (RemindContentActivity) or voice
 * (SoundRecordingActivity), the note (NoteActivity), loading a reminder to edit and saving.
 * Opened with no extras to add a reminder for the user of CareReminderActivity; opened from
 * ReminderDetailsActivity with "resulet" (the RemindID) and "mylistgoto" to edit one.
 */
public abstract class RemindAddBaseActivity extends Activity implements View.OnClickListener {

	static final int REQ_WHO = 1, REQ_CONTENT = 2, REQ_VOICE = 3, REQ_NOTE = 4;
	/** Titles by RemindType, as the pickers label them. */
	private static final String[] TITLES = {"", "测量血压", "测量血糖", "按时服药", "生日纪念日", "自定义"};

	TextView back, save, whoTx, contentTx, noteTx;
	Gson gson = new Gson();
	progress pro;

	String remindid;						// RemindID when editing, else null
	int remindToUserID;						// from GetRemindInfo when editing
	/** Parallel lists as RemindWhoActivity returns them: device types and device IDs. */
	ArrayList<Integer> deviceTypes = new ArrayList<Integer>();
	ArrayList<String> deviceIds = new ArrayList<String>();
	String text = "";						// text content
	String voicePath;						// recorded file, or the server path once uploaded
	int voiceMins;
	boolean voiceUploaded;
	String remark = "";
	/** The request waiting for the voice upload. */
	AddRemind pending;

	/** 1 blood pressure, 2 blood sugar, 3 medicine, 4 birthday, 5 custom. */
	protected abstract int remindType();

	/** Shows the screen's own time fields of a reminder being edited. */
	protected abstract void showTimes(GetRemindInfoResulet r);

	/** Puts IsRepeat, RepeatCycle, RemindOriginalRemindTimes and AppointedTime into the request; false after an alert when incomplete. */
	protected abstract boolean fillTimes(AddRemind r);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_remind);
		pro = new progress(this, "");
		remindid = getIntent().getStringExtra("resulet");
		// A recording saved during an earlier visit must not count for this screen.
		SoundRecordingActivity.isoksave = false;
		back = (TextView) findViewById(R.id.add_remind_back);
		save = (TextView) findViewById(R.id.add_remind_save);
		whoTx = (TextView) findViewById(R.id.add_remind_who_tx);
		contentTx = (TextView) findViewById(R.id.add_remind_content_tx);
		noteTx = (TextView) findViewById(R.id.add_remind_note_tx);
		back.setText(TITLES[remindType()]);
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		findViewById(R.id.add_remind_who).setOnClickListener(this);
		findViewById(R.id.add_remind_content).setOnClickListener(this);
		findViewById(R.id.add_remind_note).setOnClickListener(this);
		initTimes();
		if (remindid != null) {
			loadRemind();
		}
	}

	/** Sets up the screen's own time fields for a new reminder. */
	protected abstract void initTimes();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_remind_back:
			finish();
			break;
		case R.id.add_remind_save:
			save();
			break;
		case R.id.add_remind_who:
			Intent who = new Intent(this, RemindWhoActivity.class);
			// Copies: the picker edits the lists it gets and clears them when it closes.
			who.putIntegerArrayListExtra("devicecheck", new ArrayList<Integer>(deviceTypes));
			who.putStringArrayListExtra("devicechecks", new ArrayList<String>(deviceIds));
			who.putExtra("remindtype", remindType());
			startActivityForResult(who, REQ_WHO);
			break;
		case R.id.add_remind_content:
			if (voicePath != null) {
				Intent rec = new Intent(this, SoundRecordingActivity.class);
				rec.putExtra("filepath", voicePath);
				rec.putExtra("recordtime", voiceMins);
				rec.putExtra("type", remindType());
				rec.putExtra("addpre", 1);
				startActivityForResult(rec, REQ_VOICE);
			} else {
				// A recording started from the content screen comes back only through
				// SoundRecordingActivity's statics.
				SoundRecordingActivity.isoksave = false;
				Intent con = new Intent(this, RemindContentActivity.class);
				con.putExtra("content", text);
				con.putExtra("remindtype", remindType());
				startActivityForResult(con, REQ_CONTENT);
			}
			break;
		case R.id.add_remind_note:
			Intent note = new Intent(this, NoteActivity.class);
			note.putExtra("note", remark);
			note.putExtra("remindtype", remindType());
			startActivityForResult(note, REQ_NOTE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CONTENT && SoundRecordingActivity.isoksave) {
			SoundRecordingActivity.isoksave = false;
			if (SoundRecordingActivity.filePath != null && SoundRecordingActivity.filePath.length() > 0) {
				setVoice(SoundRecordingActivity.filePath, SoundRecordingActivity.recordtime);
				return;
			}
		}
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQ_WHO:
			deviceTypes = copy((ArrayList<Integer>) data.getSerializableExtra("checkid"));
			deviceIds = copy((ArrayList<String>) data.getSerializableExtra("checkids"));
			showWho(data.getStringExtra("checks"));
			break;
		case REQ_CONTENT:
			text = data.getStringExtra("content") == null ? "" : data.getStringExtra("content");
			voicePath = null;
			showContent();
			break;
		case REQ_VOICE:
			// An empty path means the recording was deleted.
			String path = data.getStringExtra("filepath");
			if (path != null && path.length() > 0) {
				if (!path.equals(voicePath)) {
					setVoice(path, SoundRecordingActivity.recordtime);
				}
			} else {
				voicePath = null;
				text = "";
				showContent();
			}
			break;
		case REQ_NOTE:
			remark = data.getStringExtra("note") == null ? "" : data.getStringExtra("note");
			noteTx.setText(remark);
			break;
		}
	}

	private static <T> ArrayList<T> copy(ArrayList<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	private void setVoice(String path, int mins) {
		voicePath = path;
		voiceMins = mins;
		voiceUploaded = false;
		showContent();
	}

	private void showWho(String names) {
		whoTx.setText(names == null ? "" : names.trim());
	}

	private void showContent() {
		contentTx.setText(voicePath != null ? "[语音]" + voiceMins + "”" : text);
	}

	/** The user whose reminders these are, chosen as RemindWhoActivity and DeletetRemind choose it. */
	int careUserID() {
		if (CareReminderActivity.value != null) {
			return CareReminderActivity.value.getCareUserID();
		} else if (CareReminderActivity.values != null) {
			return CareReminderActivity.values.getLoginUserID();
		}
		return HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID();
	}

	/** GetRemindInfo: fills the screen with the reminder being edited. */
	private void loadRemind() {
		String url = String.format("%s/api/GetRemindInfo?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetRemindInfo sort = new GetRemindInfo();
		sort.setSv("YOUR_GET_REMIND_INFO_SV");
		sort.setSc("YOUR_SC");
		sort.setAccessToken(SharedPreference.readToken(this));
		sort.setUN(SharedPreference.readUn(this));
		sort.setRemindID(remindid);
		request.add("content", gson.toJson(sort));
		pro.show();
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				pro.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						showRemind(gson.fromJson(jsonObject.getString("ReturnValue"), GetRemindInfoResulet.class));
					} else {
						ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), RemindAddBaseActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				pro.dismiss();
				utils.alert("网络不可用，请检查网络环境", RemindAddBaseActivity.this);
			}
		});
	}

	private void showRemind(GetRemindInfoResulet r) {
		remindToUserID = r.getRemindToUserID();
		deviceTypes.clear();
		deviceIds.clear();
		StringBuffer names = new StringBuffer();
		if (r.getRemindDeviceArray() != null) {
			// Named as RemindWhoActivity names them: type 1 is the phone app, type 2 a watch.
			for (GetRemindInfoResuletBean d : r.getRemindDeviceArray()) {
				deviceTypes.add(d.getDeviceType());
				deviceIds.add(d.getDeviceID());
				names.append(" ").append(d.getDeviceType() == 1 ? "手机App" : d.getNamed());
			}
		}
		showWho(names.toString());
		if (r.getRemindContentType() == 1) {
			text = r.getRemindContent() == null ? "" : r.getRemindContent();
			voicePath = null;
		} else {
			voicePath = r.getRemindVoiceFilePath();
			voiceMins = r.getRemindVoiceMins();
			voiceUploaded = true;
		}
		showContent();
		remark = r.getRemindRemark() == null ? "" : r.getRemindRemark();
		noteTx.setText(remark);
		showTimes(r);
	}

	private void save() {
		if (deviceIds.isEmpty()) {
			utils.alert("请选择提醒设备", this);
			return;
		}
		if (voicePath == null && text.trim().length() == 0) {
			utils.alert("请填写提醒内容", this);
			return;
		}
		AddRemind r = new AddRemind();
		r.setSv("YOUR_ADD_REMIND_SV");
		r.setSc("YOUR_SC");
		r.setAccessToken(SharedPreference.readToken(this));
		r.setUN(SharedPreference.readUn(this));
		r.setCareUserID(careUserID());
		r.setRemindType(remindType());
		r.setRemindToUserID(remindid != null ? remindToUserID : r.getCareUserID());
		r.setRemindDeviceArray(deviceIds.toArray(new String[deviceIds.size()]));
		if (voicePath != null) {
			r.setRemindContentType(2);
			r.setRemindVoiceMins(voiceMins);
		} else {
			r.setRemindContentType(1);
			r.setRemindContent(text);
		}
		r.setRemindRemark(remark);
		if (!fillTimes(r)) {
			return;
		}
		pro.show();
		if (voicePath != null && !voiceUploaded) {
			pending = r;
			final String url = String.format("%s/api/UploadRemindVoice?App=Care&sc=YOUR_UPLOAD_SC&sv=YOUR_UPLOAD_SV"
					+ "&UN=%s&AccessToken=%s&Ext=amr&CareUserID=%d", Config.OpenUrl,
					SharedPreference.readUn(this), SharedPreference.readToken(this), r.getCareUserID());
			final String path = voicePath;
			new Thread() {
				@Override
				public void run() {
					UploadFileClient.uploadFile(url, path, uploadHandler, 1, false);
				}
			}.start();
		} else {
			r.setRemindVoicePath(voicePath);
			sendRemind(r);
		}
	}

	/** Case 1: the voice file is on the server (obj = its path); case 2: the upload failed. */
	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				voicePath = msg.obj.toString();
				voiceUploaded = true;
				pending.setRemindVoicePath(voicePath);
				sendRemind(pending);
			} else {
				pro.dismiss();
				utils.alert("语音上传失败", RemindAddBaseActivity.this);
			}
		}
	};

	/** AddRemind, or UpdateRemind (the same fields plus RemindID) when editing. */
	private void sendRemind(AddRemind r) {
		String url;
		String re;
		if (remindid == null) {
			url = String.format("%s/api/AddRemind?App=Care", Config.OpenUrl);
			re = gson.toJson(r);
		} else {
			url = String.format("%s/api/UpdateRemind?App=Care", Config.OpenUrl);
			UpdateRemind u = gson.fromJson(gson.toJson(r), UpdateRemind.class);
			u.setSv("YOUR_UPDATE_REMIND_SV");
			u.setRemindID(remindid);
			re = gson.toJson(u);
		}
		RequestParams request = new RequestParams();
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("3939", new String(responseBody));
				pro.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						saved();
					} else {
						ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), RemindAddBaseActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				pro.dismiss();
				utils.alert("网络不可用，请检查网络环境", RemindAddBaseActivity.this);
			}
		});
	}

	/**
	 * CareReminderActivity reloads by itself in onRestart. ReminderDetailsActivity loads only in
	 * onCreate, so after an edit it is started afresh over the old one, with its "mylistgoto".
	 */
	private void saved() {
		if (remindid != null) {
			Intent in = new Intent(this, ReminderDetailsActivity.class);
			in.putExtra("bean", remindid);
			in.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
		}
		finish();
	}
}
