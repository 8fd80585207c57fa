/*
 * Lets the user type or pick a phone number and submit it as a new SOS contact for the current
 * device. The selector icon launches a contact picker with request code 0. onActivityResult stores
 * the contact's display name in phoneName, gathers the contact's numbers, and either fills the
 * field directly or shows a dialog to choose one. ok_saves checks that the field holds exactly 11
 * characters, posts an AddDeviceSOSUser bean as JSON, and closes the screen when Result is 1.
 * phoneName stays null when the number is typed rather than picked.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.PhoneAdapater;
import com.elvetec.newcare.bean.AddDeviceSOSUser;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SosSelectActivity extends Activity implements View.OnClickListener {
	TextView back, ok_save;
	EditText edit;
	ImageView selectphone;
	/**
	 * Display name of the last picked contact, set in onActivityResult and sent as the SOS name by
	 * ok_saves.
	 */
	String phoneName;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_select);
		InitView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		ok_save.setOnClickListener(this);
		selectphone.setOnClickListener(this);

	}

	private void InitView() {
		back = (TextView) findViewById(R.id.sos_select_back);
		ok_save = (TextView) findViewById(R.id.sos_select_oksave);
		edit = (EditText) findViewById(R.id.sos_select_edit);
		selectphone = (ImageView) findViewById(R.id.sos_select_select);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sos_select_back:
			finish();
			
			break;
		case R.id.sos_select_oksave:
			ok_saves();
			break;
		case R.id.sos_select_select:
			// Request code 0 is the only code onActivityResult handles.
			Intent i = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(i, 0);
			break;
		}
	}

	private void ok_saves() {
		// The length check uses the raw text, so surrounding spaces count toward 11, but the
		// trimmed value is what gets sent. For example, 10 digits plus a trailing space pass the
		// check and 10 digits are submitted.
		if (edit.getText().toString().length() >= 11
				&& edit.getText().length() <= 11) {
			String url = String.format(
					"%s/api/AddDeviceSOSUser?App=Care", Config.OpenUrl);
			RequestParams request = new RequestParams();
			AddDeviceSOSUser userAccount = new AddDeviceSOSUser();
			userAccount.setSc("YOUR_SC_KEY");
			userAccount.setSv("YOUR_SV_ADD_DEVICE_SOS_USER");
			userAccount.setUN(SharedPreference.readUn(this));
			userAccount.setAccessToken(SharedPreference.readToken(this));
			// When the static device info is null, the request goes out without owner and device
			// IDs.
			if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
				userAccount.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet.getOwnerUserID());
				userAccount.setDeviceID(PositioningActivty.getCareUserDeviceInfoResulet.getDeviceID());
				}
			userAccount.setSOSName(phoneName);
			userAccount.setSOSPhone(edit.getText().toString().trim());
			String res = gson.toJson(userAccount);
			request.add("content", res);
			InnovationClient.getInstance().post(this, url, request,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String resulet = new String(responseBody);
							try {
								JSONObject jsonObject = new JSONObject(resulet);
								Log.e("6556", resulet);
								int er = jsonObject.getInt("Result");
								// Result 1 closes this screen, and SosActivity reloads its list
								// when it restarts.
								if (er == 1) {
									finish();
								} else {
									String resultmessage = jsonObject
											.getString("ResultMessage");
									ResultDealWith.resultDeailWith(Double
											.parseDouble(resultmessage),
											SosSelectActivity.this);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						// A network failure is only logged; no alert is shown and the screen stays
						// open.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.e("weather-result", "请求失败");

						}
					});

		} else {
			utils.alert("请填写正确的手机号", SosSelectActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 在方法中，需要先处理我们感兴趣的请求：
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					ArrayList<String> list = new ArrayList<String>();
					// 获得Intent中的数据（联系人数据的Content Uri）
					Uri contactUri = data.getData();

					// If the picked contact's row cannot be moved to, the whole block is skipped
					// and the field is left unchanged.
					Cursor cursor = this.getContentResolver().query(
							contactUri,
							null, null, null, null);
					Cursor idCursor = null;
					Cursor phoneCursor = null;
					if (cursor.moveToFirst()) {
						phoneName = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String id = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
						// This phone-row cursor is used only to read HAS_PHONE_NUMBER from its
						// first row. If that read throws, for example because the contact has no
						// phone rows, both cursors are closed and the method returns without
						// touching the field.
						idCursor = this.getContentResolver().query(// 检查获取到的联系人是否有号码
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
								null, null);
						idCursor.moveToFirst();
						int hasP = 0;
						try {
							hasP = idCursor
									.getInt(idCursor
											.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
						} catch (Exception e) {
							e.printStackTrace();
							idCursor.close();
							cursor.close();
							return;
						}
						// Collects every number of the contact, in the order the cursor returns
						// them.
						if (hasP > 0) {// 获取该联系人手机号码
							phoneCursor = this
									.getContentResolver()
									.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
											null,
											ContactsContract.CommonDataKinds.Phone.CONTACT_ID
													+ "=" + id, null, null);
							if (phoneCursor.moveToFirst()) {
								do {
									String phoneNumber = phoneCursor
											.getString(phoneCursor
													.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									list.add(phoneNumber);
								} while (phoneCursor.moveToNext());
							}
						}
						// With several numbers, a dialog lists them; tapping one fills the field
						// and dismisses the dialog.
						if (list.size() > 1) {
							final AlertDialog alert;
							alert = new AlertDialog.Builder(this).create();
							alert.getWindow().setBackgroundDrawable(
									new BitmapDrawable());
							View view = LayoutInflater.from(this).inflate(
									R.layout.phonedialog, null);
							ListView hao = (ListView) view
									.findViewById(R.id.phone_num_list);
							hao.setAdapter(new PhoneAdapater(list, this));
							hao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Adapter adapter = parent.getAdapter();
									String pho = (String) adapter
											.getItem(position);
									// Only spaces are stripped; other separators remain and count
									// toward the length.
									pho = pho.replace(" ", "");
									// In the dialog, a number longer than 11 characters after
									// removing spaces keeps only its last 11 characters. For example,
									// 14 characters become 11.
									if (pho.length() > 11) {
										String a = pho.substring(pho.length() - 11, pho.length());
										edit.setText(a);
									} else {
										edit.setText(pho);
									}
									alert.dismiss();
								}
							});
							alert.setView(view);
							alert.show();

							// 设置对话框的宽度为屏幕的70%，高度为屏幕的20%
							WindowManager wm = (WindowManager) SosSelectActivity.this
									.getSystemService(Context.WINDOW_SERVICE);
							// Sizes are applied after show(), giving 70% of the screen width and
							// 20% of its height; a 1080x1920 display yields a 756x384 dialog.
							int width = wm.getDefaultDisplay().getWidth();
							int heigh = wm.getDefaultDisplay().getHeight();
							WindowManager.LayoutParams params = alert.getWindow()
									.getAttributes();
							params.width = (int) (width * 0.7);
							params.height = (int) (heigh * 0.2);
							alert.getWindow().setAttributes(params);
						} else if (list.size() == 1) {
							// A single number skips the dialog but follows the same rules: "+86
							// 123 4567 8901" loses its spaces to become 14 characters, and its
							// last 11, "12345678901", go into the field.
							String pho = list.get(0);
							pho = pho.replace(" ", "");
							Log.e("85285", pho);
							if (pho.length() > 11) {
								String a = pho.substring(pho.length() - 11,
										pho.length());
								edit.setText(a);

							} else {
								edit.setText(pho);
							}
						}
						// All three cursors are closed once the picked contact's row was read.
						phoneCursor.close();
						idCursor.close();
						// 关闭Cursor

						cursor.close();
					}
				}
			}
		}
	}
}
