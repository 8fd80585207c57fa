/*
 * Signs the user in with phone and password. onClick either checks the fields or opens the
 * SMS-code login or the password reset, and login posts the credentials. On success it stores the
 * returned user name, the access and refresh tokens and the phone, then reopens MainActivity and
 * closes this screen. Failures show an alert and leave the user here to try again.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.ForgetPasswordReset;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.brivivio.android.library.util.InnovationAlgorithm;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面: phone and password. Also the way to the SMS-code login (QuickLandingActivity) and to
 * the password reset (ForgetPasswordActivity). Started by MainActivity when no login is stored and
 * by SetUpActivity after logout.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	EditText phone_num, password; // 手机号和密码
	Button login; // 登录按钮
	TextView quick, forget; // 短信验证码登录, 忘记密码
	progress progressDialog;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// The dialog is created once and reused for every attempt; login shows it and both reply
		// handlers dismiss it.
		progressDialog = new progress(this, "");
		initView();
		initClick();
	}

	private void initView() {
		phone_num = (EditText) findViewById(R.id.login_phone_et);
		password = (EditText) findViewById(R.id.login_password_et);
		login = (Button) findViewById(R.id.login_btn);
		quick = (TextView) findViewById(R.id.login_quick_tv);
		forget = (TextView) findViewById(R.id.login_forget_tv);
	}

	private void initClick() {
		login.setOnClickListener(this);
		quick.setOnClickListener(this);
		forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// The phone is trimmed before it is checked and sent, and must then be exactly 11
			// characters, so a 10- or 12-character entry stops here. The password is not trimmed,
			// so spaces count and a password made only of spaces passes the empty check.
			if (phone_num.getText().toString().trim().length() != 11) {
				utils.alert("请输入正确的手机号", this);
			} else if (password.getText().toString().length() == 0) {
				utils.alert("请输入密码", this);
			} else {
				login(phone_num.getText().toString().trim(), password.getText().toString());
			}
			break;
		case R.id.login_quick_tv:
			startActivity(new Intent(this, QuickLandingActivity.class));
			break;
		case R.id.login_forget_tv:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Posts Login {SC, SV, Phone, Password = SHA1(salt, text), PlainPassword}. Result 1: the
	 * tokens, phone and user name are stored and MainActivity opens; otherwise the code goes to
	 * ResultDealWith and the screen stays.
	 */
	private void login(final String phone, String text) {
		progressDialog.show();
		String url = String.format("%s/api/Login?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		// The request body reuses the password-reset bean for its Phone and Password fields.
		ForgetPasswordReset login = new ForgetPasswordReset();
		login.setSc("YOUR_SC");
		login.setSv("YOUR_SV_LOGIN");
		login.setPhone(phone);
		// Password carries the InnovationAlgorithm SHA1 of the yanzhi string resource together
		// with the typed text, while PlainPassword carries the typed text itself.
		login.setPassword(InnovationAlgorithm.SHA1(getResources().getString(R.string.yanzhi), text));
		login.setPlainPassword(text);
		// The whole bean goes as JSON in the single form field named content.
		request.add("content", gson.toJson(login));
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The dialog is dismissed before parsing, so it closes on every outcome, including
				// a reply that fails to parse.
				progressDialog.dismiss();
				String resulet = new String(responseBody);
				Log.e("login", String.valueOf(statusCode));
				try {
					JSONObject jsonObject = new JSONObject(resulet);
					// Success is decided by the numeric Result field being 1; every other value
					// falls through to the ResultMessage handling.
					if (jsonObject.getInt("Result") == 1) {
						// ReturnValue is a JSON string {UN, Token}; Token again a JSON string
						// {AccessToken, RefreshToken}.
						JSONObject jsonObject1 = new JSONObject(jsonObject.getString("ReturnValue"));
						String Un = jsonObject1.getString("UN");
						JSONObject jsonObject2 = new JSONObject(jsonObject1.getString("Token"));
						String AccessToken = jsonObject2.getString("AccessToken");
						String RefreshToken = jsonObject2.getString("RefreshToken");
						// All four values are stored before MainActivity starts, because
						// MainActivity sends a user with no stored login back to this screen.
						SharedPreference.writeRefresh(LoginActivity.this, RefreshToken);
						SharedPreference.write(LoginActivity.this, Un, AccessToken);
						SharedPreference.writephone(LoginActivity.this, phone);
						SharedPreference.writename(LoginActivity.this, Un);
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						// Finishing removes this screen from the back stack, so Back from the home
						// screen does not return to the login.
						finish();
					} else {
						String resultmessage = jsonObject.getString("ResultMessage");
						// Code 2001 gets its own wrong phone or password message; any other code
						// goes to ResultDealWith.
						if (resultmessage.equals("2001")) {
							utils.alert("手机号或密码错误", LoginActivity.this);
						} else {
							ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), LoginActivity.this);
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the dialog is already closed and the
					// screen stays open for another try.
					e.printStackTrace();
				} catch (NumberFormatException e) {
					// a ResultMessage that is not a code
					utils.alert("登录失败", LoginActivity.this);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				progressDialog.dismiss();
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", LoginActivity.this);
			}
		});
	}
}
