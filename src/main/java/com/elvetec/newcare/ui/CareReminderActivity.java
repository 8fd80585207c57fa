/*
 * Shows the reminder list for one care user and lets the user open a reminder or start adding one.
 * onCreate reads the caller's extras, finds the views, wires the clicks, then posts a reminders
 * request whose response decides which of the empty image, header row and list are visible. The
 * care user id comes from the static value when present, otherwise from the login user id in
 * values, so one of them must be set before initlist runs. Tapping a row opens the details screen,
 * and the other button opens a popup whose five entries each start an add screen. onRestart
 * restores the statics from per-instance copies and reloads the list each time the activity comes
 * back.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.CareReminderListAdapater;
import com.elvetec.newcare.bean.GetCareUserReminds;
import com.elvetec.newcare.bean.GetCareUserRemindsResulet;
import com.elvetec.newcare.bean.GetCareUserRemindsResulets;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CareReminderActivity extends Activity implements View.OnClickListener {

	TextView back, other;
	ListView listview;
	LinearLayout right_lin;
	ImageView ig;

	/**
	 * Kept static and set again in every onCreate and onRestart. onDestroy clears it, so it only
	 * holds a value while an instance is alive.
	 */
	public static GetCareUserSetInfoRetuenValue value;

	/**
	 * Login-user data, read from the intent only when no "value" extra arrived; initlist falls
	 * back to it, and like value it is static and cleared in onDestroy.
	 */
	public static GetLoginUserInfoReturnValue values;
	/**
	 * Per-instance copies taken in onCreate; onRestart writes them back into the statics, which
	 * the onDestroy of another instance of this activity may have set to null.
	 */
	private GetCareUserSetInfoRetuenValue ownValue;
	private GetLoginUserInfoReturnValue ownValues;
	Gson gson = new Gson();
	/**
	 * The "myremind" intent extra, 0 when absent; the value 99 hides the header row whatever value
	 * holds.
	 */
	int ismyremind;

	LinearLayout con_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.care_reminder);
		value = (GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("value");

		// When value is present, values is not read from the intent and keeps whatever it last
		// held.
		if (value == null) {
			values = (GetLoginUserInfoReturnValue) getIntent().getSerializableExtra("values");
		}
		ismyremind = getIntent().getIntExtra("myremind", 0);
		ownValue = value;
		ownValues = values;

		// Views must be found before clicks are wired and before the request callback touches ig,
		// con_title and listview.
		initView();
		initClick();
		initlist();

	}

	private void initlist() {
		String url = String.format("%s/api/GetCareUserReminds?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetCareUserReminds sort = new GetCareUserReminds();
		// These fields are serialized by Gson into one JSON string and sent as the single form
		// field "content".
		sort.setSv("YOUR_REMINDS_SV_KEY");
		sort.setSc("YOUR_SC_KEY");
		sort.setAccessToken(SharedPreference.readToken(this));
		sort.setUN(SharedPreference.readUn(this));
		// value takes precedence; when it is null, values must be non-null here for getLoginUserID
		// to be called.
		if (value == null) {
			sort.setCareUserID(values.getLoginUserID());
		} else {

			sort.setCareUserID(value.getCareUserID());
		}
		String re = gson.toJson(sort);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("3939", new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// Only ResultMessage "1000" leads to the list; the body is parsed twice, once
					// as a JSONObject to read the code and once by Gson into the result bean.
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						GetCareUserRemindsResulets resulet = gson.fromJson(new String(responseBody), GetCareUserRemindsResulets.class);
						// For a non-empty list the header row shows only when value is set and
						// myremind isn't 99: myremind 0 with value set gives VISIBLE, myremind 99
						// gives GONE.
						if (resulet.getReturnValue()!=null&&resulet.getReturnValue().size() > 0) {
							ig.setVisibility(View.GONE);
							if (ismyremind == 99) {
								con_title.setVisibility(View.GONE);
							} else {
								if (value == null) {
									con_title.setVisibility(View.GONE);
								} else {
									con_title.setVisibility(View.VISIBLE);
								}
							}


							listview.setVisibility(View.VISIBLE);
							CareReminderListAdapater ada = new CareReminderListAdapater(resulet.getReturnValue(),
									CareReminderActivity.this);
							listview.setAdapter(ada);

						} else {
							// A null or empty list leaves only the empty image visible.
							ig.setVisibility(View.VISIBLE);
							con_title.setVisibility(View.GONE);
							listview.setVisibility(View.GONE);
						}

					} else {
						// Any other ResultMessage is parsed as a double and handed with this
						// activity to ResultDealWith.
						String resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CareReminderActivity.this);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failed request is only logged; the views keep their current state.
				Log.e("weather-result", "请求失败");
			}
		});
	}

	private void initClick() {
		back.setOnClickListener(this);
		other.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast assumes the adapter's items are GetCareUserRemindsResulet; only the
				// remind id travels, as the "bean" extra.
				GetCareUserRemindsResulet item = (GetCareUserRemindsResulet) parent.getAdapter().getItem(position);
				Intent in = new Intent(CareReminderActivity.this, ReminderDetailsActivity.class);
				in.putExtra("bean", item.getRemindID());
				startActivity(in);

			}
		});
	}

	private void initView() {
		back = (TextView) findViewById(R.id.care_reminder_back);
		other = (TextView) findViewById(R.id.care_reminder_other);
		listview = (ListView) findViewById(R.id.care_reminder_list);
		right_lin = (LinearLayout) findViewById(R.id.right_lin);
		ig = (ImageView) findViewById(R.id.no_remind);
		con_title = (LinearLayout) findViewById(R.id.care_reminder_con_tit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.care_reminder_back:
			finish();
			break;
		case R.id.care_reminder_other:

			// A new popup is built on each tap; being focusable and outside-touchable with a
			// background drawable, a touch outside it closes it.
			final PopupWindow popupWindow = new PopupWindow(this);
			View layout = View.inflate(this, R.layout.add_reminder_pop, null);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(layout);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			TextView xueya = (TextView) layout.findViewById(R.id.add_reminder_xueya);
			TextView xuetang = (TextView) layout.findViewById(R.id.add_reminder_xuetang);
			TextView fuyao = (TextView) layout.findViewById(R.id.add_reminder_fuyao);
			TextView birthday = (TextView) layout.findViewById(R.id.add_reminder_birthday);
			TextView custom = (TextView) layout.findViewById(R.id.add_reminder_zidingyi);
			// Each of the five entries starts its add screen with no extras, then dismisses the
			// popup.
			xueya.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CareReminderActivity.this, AddPressureActivity.class);
					startActivity(intent);
					popupWindow.dismiss();

				}
			});
			xuetang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CareReminderActivity.this, AddSugarActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			fuyao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CareReminderActivity.this, AddFuyaoActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			birthday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CareReminderActivity.this, AddbirthdayActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			custom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CareReminderActivity.this, AddCustomActivity.class);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			// Anchored under right_lin and shifted left by half its width minus 50 px: a width of
			// 200 gives an x offset of -(100 - 50) = -50.
			popupWindow.showAsDropDown(right_lin, -(right_lin.getWidth() / 2 - 50), 0);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The statics are restored first because initlist reads value and values.
		value = ownValue;
		values = ownValues;
		initlist();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		value = null;
		values = null;
	}
}
