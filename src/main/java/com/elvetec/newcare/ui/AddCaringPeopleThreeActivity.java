/*
 * Final step of sending a care request: it shows the target person's name and phone or ID number,
 * lets the user edit a greeting, and posts the request to the server. The target arrives one of
 * two ways: with intent extra "type" equal to 1, a QR code is sent to the user-info endpoint and
 * the reply fills the fields; otherwise a JSON string in extra "Retren" is parsed on the spot. The
 * fields phones and IDNumbers, set by either path, later decide in onClick which identifier the
 * add request carries. On success a dialog confirms and returns to MainActivity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.AddCaringPeople;
import com.elvetec.newcare.bean.AddQrCodePeople;
import com.elvetec.newcare.bean.QrCodeResulet;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCaringPeopleThreeActivity extends Activity implements View.OnClickListener{
	Button btn;
	TextView name,phone,phoneoridnum,back;
	EditText tishi;
	Gson gson = new Gson();
	/**
	 * QrCode is set only on the QR path and IDNumbers only on the JSON path.
	 */
	String QrCode,IDNumbers;
	progress progressDialog;
	Boolean IsAddVirtualUser,EditMyHealthData,EditMyInfo,ViewMyDevice,ViewMyHealthData,EditMyRemind;
	/**
	 * Filled by either path; a non-empty value makes the add request send a phone number instead
	 * of an ID number.
	 */
	String phones;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_caring_people_three);
		// Shown only while the add request is pending; the QR lookup runs without it.
		progressDialog=new progress(AddCaringPeopleThreeActivity.this,"");
		initView();
		// A missing extra reads as 0, so any value other than exactly 1 takes the JSON path.
		if (getIntent().getIntExtra("type",0)==1){
			QrCode=getIntent().getStringExtra("QrCode");
			initList();
		}else {
			// Phone, IDNumber and RealName must all exist; getString throws on a missing key, and
			// the catch then skips every later step, including the greeting.
			String value=getIntent().getStringExtra("Retren");
			try {
				JSONObject jsonObject=new JSONObject(value);
				phones=jsonObject.getString("Phone");
				IDNumbers=jsonObject.getString("IDNumber");
				String RealName=jsonObject.getString("RealName");
				// A JSON null comes back from getString as the text "null", hence the string
				// comparison.
				if (IDNumbers!= null && !IDNumbers.equals("null")){
					phoneoridnum.setText("身份证号：");
					phone.setText(IDNumbers);
					phone.setHint("请输入身份证号码");
				}
				// Checked after the ID number, so when both are present the phone replaces the
				// label and text, while the ID hint stays set.
				if (phones!= null && !phones.equals("null") && !phones.equals("")) {
					phoneoridnum.setText("手机号：");
					phone.setText(phones);
				}
				if (RealName!=null && !RealName.equals("null")){
					name.setText(RealName);
				}
				if (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName()!=null){
					tishi.setText("我是"+HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName());
				}else {
					tishi.setText("我是"+HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserPhone());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// On the QR path the lookup is still running here, so phones stays null until its reply
		// arrives.
		initClick();
	}
	/**
	 * Sends the QR code with the stored UN and token as JSON in the form field "content". On
	 * Result 1 the ReturnValue object fills name and phone, and the phone is copied into phones so
	 * onClick sends it as the identifier.
	 */
	private void initList() {
		String url = String.format("%s/api/GetUserInfoByQRCode?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		AddQrCodePeople addQrCodePeople=new AddQrCodePeople();
		addQrCodePeople.setSc("YOUR_SC_KEY");
		addQrCodePeople.setSv("YOUR_SV_GET_USER_INFO_BY_QRCODE");
		addQrCodePeople.setUN(SharedPreference.readUn(this));
		addQrCodePeople.setQRCode(QrCode);
		addQrCodePeople.setAccessToken(SharedPreference.readToken(this));
		String re = gson.toJson(addQrCodePeople);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("9889", new String(responseBody));
				String resulet=new String(responseBody);
				try {
					JSONObject jsonObject=new JSONObject(resulet);
					Log.e("6556",resulet);
					int result=jsonObject.getInt("Result");
					if (result==1){
						String ReturnValue=jsonObject.getString("ReturnValue");
						QrCodeResulet qrcoderesu=gson.fromJson(ReturnValue,QrCodeResulet.class);
						if (qrcoderesu.getPhone()!=null){
							phones=qrcoderesu.getPhone();
							phone.setText(qrcoderesu.getPhone());
						}
						if (qrcoderesu.getRealName()!=null){
							name.setText(qrcoderesu.getRealName());
						}

					}
					else {
						// A failed result carries a numeric code in ResultMessage, which is parsed
						// to double and handed to ResultDealWith.
						String resultmessage=jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),AddCaringPeopleThreeActivity.this);
					}

				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", AddCaringPeopleThreeActivity.this);
			}
		});
	}
	private void initClick() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initView() {
		btn= (Button) findViewById(R.id.AddCaringPeopleThree_btn);
		name = (TextView) findViewById(R.id.AddCaringPeopleThree_name);
		phone = (TextView) findViewById(R.id.AddCaringPeopleThree_phone);
		tishi = (EditText) findViewById(R.id.AddCaringPeopleThree_tishi);
		phoneoridnum= (TextView) findViewById(R.id.AddCaringPeopleThree_phoneoridcard);
		back= (TextView) findViewById(R.id.forget_back_three);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forget_back_three:
				finish();
				break;
			case R.id.AddCaringPeopleThree_btn:
				// Dismissed first thing in both callbacks, so it never outlives the request.
				progressDialog.show();
				String url = String.format("%s/api/AddCareUser?App=Care", Config.OpenUrl);
				RequestParams request = new RequestParams();
				AddCaringPeople AddCaringPeople=new AddCaringPeople();
				AddCaringPeople.setSc("YOUR_SC_KEY");
				AddCaringPeople.setSv("YOUR_SV_ADD_CARE_USER");
				AddCaringPeople.setNamed(null);
				// Only one identifier is sent, and the phone wins over the ID number, matching what
				// is shown. Its value is read from the on-screen field, while the stored extras only
				// decide which setter is used.
				if (phones!=null && !phones.equals("null") && !phones.equals("")){
					AddCaringPeople.setPhone(phone.getText().toString().trim());
				}else if (IDNumbers!=null && !IDNumbers.equals("null")){
					AddCaringPeople.setIDNumber(phone.getText().toString().trim());
				}
				AddCaringPeople.setAccessToken(SharedPreference.readToken(this));
				AddCaringPeople.setUN(SharedPreference.readUn(this));
				// The greeting is sent trimmed; an empty field sends an empty message.
				AddCaringPeople.setMessage(tishi.getText().toString().trim());
				// The permissions granted are fixed here and not taken from the screen: no virtual
				// user, and all five access flags set to true.
				AddCaringPeople.setAddVirtualUser(false);
				AddCaringPeople.setEditMyHealthData(true);
				AddCaringPeople.setEditMyInfo(true);
				AddCaringPeople.setViewMyDevice(true);
				AddCaringPeople.setViewMyHealthData(true);
				AddCaringPeople.setEditMyRemind(true);
				String re = gson.toJson(AddCaringPeople);
				request.add("content", re);
				InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("9889", new String(responseBody));
						progressDialog.dismiss();
						String resulet=new String(responseBody);
						try {
							JSONObject jsonObject=new JSONObject(resulet);
							Log.e("6556",resulet);
							int result=jsonObject.getInt("Result");
							if (result==1){
								// The confirmation uses the custom ysalert layout on a transparent
								// background; its only button dismisses the dialog and leaves this
								// screen.
								final AlertDialog alert = new AlertDialog.Builder(AddCaringPeopleThreeActivity.this).create();
								alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
								View view = LayoutInflater.from(AddCaringPeopleThreeActivity.this).inflate(R.layout.ysalert, null);
								TextView content=(TextView) view.findViewById(R.id.msg_content_alertsys);
								TextView hao=(TextView) view.findViewById(R.id.msg_positive_alertsys);
								hao.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();
										Intent intent=new Intent(AddCaringPeopleThreeActivity.this, MainActivity.class);
										// CLEAR_TOP finishes any activities sitting above an
										// existing MainActivity; this one is finished as well.
										intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								});
								content.setText("申请已发出，等待对方验证");
								alert.setView(view);
								alert.show();
								// Size the dialog relative to the screen
								WindowManager wm = (WindowManager) AddCaringPeopleThreeActivity.this
										.getSystemService(Context.WINDOW_SERVICE);

								int width = wm.getDefaultDisplay().getWidth();
								int heigh = wm.getDefaultDisplay().getHeight();
								WindowManager.LayoutParams params =
										alert.getWindow().getAttributes();
								// The size is set after show(). Example: a 1080 by 1920 pixel
								// display gives a dialog 756 pixels wide (1080 × 0.7) and 384
								// pixels high (1920 × 0.2).
								params.width = (int) (width * 0.7);
								params.height = (int) (heigh * 0.2);
								alert.getWindow().setAttributes(params);
							}
							else {
								// Same error path as the QR lookup: the numeric code goes to
								// ResultDealWith, and this screen stays open.
								String resultmessage=jsonObject.getString("ResultMessage");
								ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),AddCaringPeopleThreeActivity.this);
							}

						}catch (JSONException e){
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// The spinner is removed before the alert appears, so it does not cover
						// the message.
						progressDialog.dismiss();
						Log.e("weather-result", "请求失败");
						utils.alert("网络不可用，请检查网络环境", AddCaringPeopleThreeActivity.this);
					}
				});
				break;
		}
	}
}
