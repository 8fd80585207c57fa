/*
 * Subclasses supply diaryType, initForm and fill. onCreate fixes the day, binds the shared rows,
 * calls initForm, then requests that day's weather. save builds the HealthDiaryAdd request from
 * the shared fields and lets fill add to it or refuse. It then either sends at once or first
 * uploads every picture on a background thread, with uploadHandler counting the replies before
 * sendDiary runs. weatherID is sent as it stands at save time, even if the weather reply has not
 * yet arrived.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.HealthDiaryAdd;
import com.elvetec.newcare.bean.HealthDiaryGetWeather;
import com.elvetec.newcare.bean.Weathers;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.HideIMEUtil;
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
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the five health-diary add screens share (layout add_health_diary): the day (today, or the
 * "downdate" a diary row's 补记 passes) with its weather, the note, the time row, the pictures and
 * saving through HealthDiaryAdd. On success HealthRecordActivity is told to reload, since it does
 * not reload by itself.
 */
public abstract class DiaryAddBaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the gallery pick, checked in onActivityResult.
	 */
	static final int REQ_PICTURE = 100;
	/**
	 * Enforced twice: the add button alerts at the limit, and addPicture hides the button on
	 * reaching it.
	 */
	static final int MAX_PICTURES = 9;
	/**
	 * Sent through LocalBroadcastManager after a save; a receiver must register this exact string.
	 */
	private static final String ACTION_REFRESH = "HealthRecordReflsh";

	TextView back, save, timeLabel, timeTx;
	EditText content;
	LinearLayout pictureList;
	View pictureAdd;
	Gson gson = new Gson();
	progress pro;

	/**
	 * Set once in onCreate; diaryDate and the day labels derive from it.
	 */
	Date day;
	String diaryDate;				// "yyyy-MM-dd", as the diary list's DiaryDate
	/**
	 * Filled only by a 1000 weather reply; null until then.
	 */
	String weatherID;
	String time;					// "HH:mm" of the time row
	/** Local paths of the picked pictures. */
	ArrayList<String> pictures = new ArrayList<String>();

	/** The request waiting for its pictures, and the upload count-down. */
	HealthDiaryAdd pending;
	ArrayList<String> imageIds;
	/**
	 * Counts down once per upload reply, success or failure; the last reply decides what happens.
	 */
	int uploadsLeft;
	/**
	 * One failed upload stops the whole save; the diary is not sent.
	 */
	boolean uploadFailed;

	/** 1 free note, 2 measurement, 3 diet, 4 diagnosis, 5 medication. */
	protected abstract int diaryType();

	/** Sets the title and shows the screen's own rows. */
	protected abstract void initForm();

	/** Puts the screen's own fields into the request; false after an alert when incomplete. */
	protected abstract boolean fill(HealthDiaryAdd add);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_health_diary);
		HideIMEUtil.wrap(this);
		pro = new progress(this, "");
		// downdate is a Date extra; without it the entry is for today.
		day = (Date) getIntent().getSerializableExtra("downdate");
		if (day == null) {
			day = new Date();
		}
		diaryDate = utils.LongtoStrd(day.getTime());
		back = (TextView) findViewById(R.id.add_diary_back);
		save = (TextView) findViewById(R.id.add_diary_save);
		timeLabel = (TextView) findViewById(R.id.add_diary_time_label);
		timeTx = (TextView) findViewById(R.id.add_diary_time_tx);
		content = (EditText) findViewById(R.id.add_diary_content);
		pictureList = (LinearLayout) findViewById(R.id.add_diary_picture_list);
		pictureAdd = findViewById(R.id.add_diary_picture_add);
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		findViewById(R.id.add_diary_time).setOnClickListener(this);
		pictureAdd.setOnClickListener(this);
		// Dates are compared as strings, so any time on the current day shows 今天; another day
		// shows getDayByTimeStamp's value.
		String today = utils.LongtoStrd(System.currentTimeMillis());
		((TextView) findViewById(R.id.add_diary_day)).setText(diaryDate.equals(today) ? "今天" : String.valueOf(utils.getDayByTimeStamp(day.getTime())));
		((TextView) findViewById(R.id.add_diary_week)).setText(utils.toxingqi(day) + "\n" + utils.DateToStringyearormonth(day));
		// The shared views are bound by now, so subclasses can call showTimeRow and showPictures
		// from initForm.
		initForm();
		// Weather is requested for diaryDate, so a back-filled entry gets that day's weather.
		loadWeather();
	}

	/** Shows the time row, set to now. */
	protected void showTimeRow(String label) {
		findViewById(R.id.add_diary_time).setVisibility(View.VISIBLE);
		// The row becomes visible, and so clickable, here, which is also where time is first set
		// for onTimeRowClick to parse.
		time = utils.LongtoStra(System.currentTimeMillis());
		setTimeRow(label, time);
	}

	protected void setTimeRow(String label, String value) {
		timeLabel.setText(label);
		timeTx.setText(value);
	}

	protected void showPictures() {
		findViewById(R.id.add_diary_pictures).setVisibility(View.VISIBLE);
	}

	/** Picks the time of the time row. */
	protected void onTimeRowClick() {
		// Example: "08:05" opens the 24-hour picker at 8 and 5; picking 9 and 0 writes back
		// "09:00".
		String[] hm = time.split(":");
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				time = String.format("%02d:%02d", hourOfDay, minute);
				timeTx.setText(time);
			}
		}, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_diary_back:
			finish();
			break;
		case R.id.add_diary_save:
			save();
			break;
		case R.id.add_diary_time:
			onTimeRowClick();
			break;
		case R.id.add_diary_picture_add:
			if (pictures.size() >= MAX_PICTURES) {
				utils.alert("最多选择9张图片", this);
			} else {
				// Each pick returns one image, so each result adds one picture.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_PICTURE);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a Uri, adds nothing.
		if (requestCode == REQ_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String[] column = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// DATA gives a file path, which both the thumbnail and the upload need; rows
					// without a path are skipped.
					String path = cursor.getString(cursor.getColumnIndex(column[0]));
					if (path != null) {
						addPicture(path);
					}
				}
				cursor.close();
			}
		}
	}

	private void addPicture(String path) {
		pictures.add(path);
		// 70dp thumbnails with a gap of one seventh, which is 10dp. Example: at density 2 the size
		// is 140 px and the gap 20 px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.rightMargin = size / 7;
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Only the thumbnail is decoded small; the upload sends the file at the path.
		iv.setImageBitmap(utils.getSmallBitmap(path, 200, 200));
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				new AlertDialog.Builder(DiaryAddBaseActivity.this)
						.setMessage("是否删除该图片？")
						.setNegativeButton("否", null)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Child i is picture i, because pictures are inserted before the
								// add button in list order. Example: with three pictures, tapping
								// the second removes index 1 from both.
								pictures.remove(pictureList.indexOfChild(v));
								pictureList.removeView(v);
								// One removal always leaves room below nine, so the add button
								// shows again.
								pictureAdd.setVisibility(View.VISIBLE);
							}
						}).show();
			}
		});
		// Pictures sit before the add button, in the order of the pictures list.
		pictureList.addView(iv, pictures.size() - 1, lp);
		// Hides the add button on the ninth picture.
		if (pictures.size() >= MAX_PICTURES) {
			pictureAdd.setVisibility(View.GONE);
		}
	}

	/** The last known position of any enabled provider; null when there is none or no permission. */
	private Location lastLocation() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		// Only enabled providers are asked; the first one with a known fix wins, in the order
		// getProviders returns them.
		for (String provider : lm.getProviders(true)) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					return l;
				}
			} catch (SecurityException e) {
				// A provider that throws is logged and the next one is tried.
				Log.e("weather-location", provider, e);
			}
		}
		return null;
	}

	/** HealthDiaryGetWeather: the weather of the day, whose WeatherID goes with the entry. */
	private void loadWeather() {
		String url = String.format("%s/api/HealthDiaryGetWeather?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		HealthDiaryGetWeather sort = new HealthDiaryGetWeather();
		sort.setSc("YOUR_SC");
		sort.setSv("YOUR_SV_HEALTH_DIARY_GET_WEATHER");
		sort.setUN(SharedPreference.readUn(this));
		sort.setAccessToken(SharedPreference.readToken(this));
		Location l = lastLocation();
		// Without a position, the request goes out without latitude and longitude.
		if (l != null) {
			sort.setLatitude(l.getLatitude());
			sort.setLongitude(l.getLongitude());
		}
		sort.setDate(diaryDate);
		request.add("content", gson.toJson(sort));
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("weather-result", new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// The weather ID is kept only on 1000; other codes go to ResultDealWith.
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						Weathers w = gson.fromJson(jsonObject.getString("ReturnValue"), Weathers.class);
						weatherID = w.getWeatherID();
						((TextView) findViewById(R.id.add_diary_weather)).setText(w.getWetherInfo());
						// "min/max℃" with whole degrees, as the diary screens show it.
						((TextView) findViewById(R.id.add_diary_temperature)).setText((int) w.getTmpMin() + "/" + (int) w.getTmpMax() + "℃");
						((TextView) findViewById(R.id.add_diary_wind)).setText(w.getWind());
					} else {
						ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), DiaryAddBaseActivity.this);
					}
				} catch (JSONException e) {
					// A malformed reply leaves weatherID and the weather rows as they were.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
			}
		});
	}

	private void save() {
		HealthDiaryAdd add = new HealthDiaryAdd();
		add.setSc("YOUR_SC");
		add.setSv("YOUR_SV_HEALTH_DIARY_ADD");
		add.setUN(SharedPreference.readUn(this));
		add.setAccessToken(SharedPreference.readToken(this));
		// The diary's owner, as HealthRecordActivity lists it.
		if (HealthRecordActivity.value != null) {
			add.setCareUserID(HealthRecordActivity.value.getCareUserID());
		} else if (HealthRecordActivity.values != null) {
			add.setCareUserID(HealthRecordActivity.values.getLoginUserID());
		}
		add.setWeatherID(weatherID);
		add.setDiaryDate(diaryDate);
		add.setDiaryType(diaryType());
		add.setContent(content.getText().toString().trim());
		// fill may add to the request or refuse after its own alert; on refusal nothing is sent
		// and no dialog shows.
		if (!fill(add)) {
			return;
		}
		pro.show();
		// Without pictures, the diary goes out at once.
		if (pictures.isEmpty()) {
			sendDiary(add);
			return;
		}
		pending = add;
		imageIds = new ArrayList<String>();
		uploadsLeft = pictures.size();
		uploadFailed = false;
		// CareUserID comes from the request just built; the credentials travel as query parameters
		// of the upload URL.
		final String url = String.format("%s/api/HealthDiaryUploadImage?App=Care&sc=YOUR_UPLOAD_SC&sv=YOUR_UPLOAD_SV"
				+ "&UN=%s&AccessToken=%s&Ext=jpg&CareUserID=%d", Config.OpenUrl,
				SharedPreference.readUn(this), SharedPreference.readToken(this), add.getCareUserID());
		// A copy, so deleting a thumbnail during the uploads changes neither the files sent nor
		// the count.
		final ArrayList<String> paths = new ArrayList<String>(pictures);
		new Thread() {
			@Override
			public void run() {
				// One after another, so the IDs arrive in the order of the pictures.
				for (String path : paths) {
					// Each upload replies with a message on uploadHandler, which was created on
					// the main thread.
					UploadFileClient.uploadFile(url, path, uploadHandler, 1, false);
				}
			}
		}.start();
	}

	/** Case 1: a picture is on the server (obj = its ImageID); case 2: an upload failed. */
	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				imageIds.add(msg.obj.toString());
			} else {
				uploadFailed = true;
			}
			// Example: three pictures, one of which fails, count down 2, 1, 0; at 0 the failure
			// flag shows the alert instead of sending.
			if (--uploadsLeft == 0) {
				if (uploadFailed) {
					pro.dismiss();
					utils.alert("图片上传失败", DiaryAddBaseActivity.this);
				} else {
					// The ImageIDs join the request only after every upload has succeeded.
					pending.setImageID(imageIds.toArray(new String[imageIds.size()]));
					sendDiary(pending);
				}
			}
		}
	};

	private void sendDiary(HealthDiaryAdd add) {
		String url = String.format("%s/api/HealthDiaryAdd?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		request.add("content", gson.toJson(add));
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("5665", new String(responseBody));
				pro.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						// Broadcast before finish, so the diary list reloads before this screen
						// goes.
						LocalBroadcastManager.getInstance(DiaryAddBaseActivity.this).sendBroadcast(new Intent(ACTION_REFRESH));
						finish();
					} else {
						ResultDealWith.resultDeailWith(Double.parseDouble(jsonObject.getString("ResultMessage")), DiaryAddBaseActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The screen stays open, so the user can press save again, which uploads the
				// pictures again.
				pro.dismiss();
				utils.alert("网络不可用，请检查网络环境", DiaryAddBaseActivity.this);
			}
		});
	}
}
