/*
 * Checks the old, new and confirmation passwords typed on screen, then posts them hashed to the
 * UpdatePassword API. On success it stores the returned access and refresh tokens and closes.
 * initView binds the fields before initClick attaches listeners, since the listeners read them.
 * Server answers take one of three paths: success, wrong old password, or other codes passed to
 * ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.UpdatePassword;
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

public class PasswordModificationActivity extends Activity {
	TextView back, ok_save;
	EditText newpass, configpass, oldpass;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_modification);
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存
		ok_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each with its own alert:
				// empty old, old length outside 6–32, empty new, empty confirmation, confirmation
				// length, new length, then mismatch. All lengths are taken after trimming, so "
				// abcde  " counts as 5 and fails the 6–32 rule.
				if (oldpass.getText().toString().trim().length() == 0) {
					utils.alert("请输入旧密码", PasswordModificationActivity.this);
				} else if (oldpass.getText().toString().trim().length() < 6
						|| oldpass.getText().toString().trim().length() > 32) {
					utils.alert("密码应为6-32位", PasswordModificationActivity.this);
				} else if (newpass.getText().toString().trim().length() == 0) {
					utils.alert("请输入新密码", PasswordModificationActivity.this);
				} else if (configpass.getText().toString().trim().length() == 0) {
					utils.alert("请输入确认密码", PasswordModificationActivity.this);
				} else if (configpass.getText().toString().trim().length() < 6
						|| configpass.getText().toString().trim().length() > 32) {
					utils.alert("密码应为6-32位", PasswordModificationActivity.this);
				} else if (newpass.getText().toString().trim().length() < 6
						|| newpass.getText().toString().trim().length() > 32) {
					utils.alert("密码应为6-32位", PasswordModificationActivity.this);
				} else if (!newpass.getText().toString().trim().equals(configpass.getText().toString().trim())) {
					utils.alert("确认密码与新密码不一致", PasswordModificationActivity.this);
				} else {
					// Config.OpenUrl is the base; the whole request travels as one form field,
					// "content", holding the bean serialized by Gson.
					String urls = String.format("%s/api/UpdatePassword?App=Care",
							Config.OpenUrl);
					RequestParams requests = new RequestParams();
					UpdatePassword userAccountRegister = new UpdatePassword();
					userAccountRegister.setSc("YOUR_SC_PLACEHOLDER");
					userAccountRegister.setSv("YOUR_SV_UPDATE_PASSWORD_PLACEHOLDER");
					// The user name and access token are read from SharedPreference, where an
					// earlier login or token update stored them.
					userAccountRegister.setUN(SharedPreference.readUn(PasswordModificationActivity.this));
					userAccountRegister.setAccessToken(SharedPreference.readToken(PasswordModificationActivity.this));
					// Both hashes use InnovationAlgorithm.SHA1 with the R.string.yanzhi resource
					// as first argument; the new hash is taken from the confirmation field, which
					// the checks above made equal to the new field.
					userAccountRegister.setOldpassword(InnovationAlgorithm.SHA1(
							PasswordModificationActivity.this.getResources().getString(R.string.yanzhi), oldpass.getText().toString().trim()));
					userAccountRegister.setNewpassword(InnovationAlgorithm.SHA1(
							PasswordModificationActivity.this.getResources().getString(R.string.yanzhi), configpass.getText().toString().trim()));
					userAccountRegister.setPlainPassword(configpass.getText().toString().trim());
					String res = gson.toJson(userAccountRegister);
					requests.add("content", res);
					InnovationClient.getInstance().post(
							PasswordModificationActivity.this, urls, requests,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									// The response body is decoded with the platform default
									// charset.
									String resulet = new String(responseBody);
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(resulet);
										// Result 1 means success; ReturnValue and Token each hold
										// JSON as a string, so each is parsed again to reach UN,
										// AccessToken and RefreshToken.
										if (jsonObject.getInt("Result") == 1) {

											String ReturnValue = jsonObject
													.getString("ReturnValue");
											JSONObject jsonObject1 = new JSONObject(
													ReturnValue);
											String Un = jsonObject1
													.getString("UN");
											String Token = jsonObject1
													.getString("Token");
											JSONObject jsonObject2 = new JSONObject(
													Token);
											String AccessToken = jsonObject2
													.getString("AccessToken");
											String RefreshToken = jsonObject2
													.getString("RefreshToken");
											// 本地写入Token
											SharedPreference.writeRefresh(
													PasswordModificationActivity.this,
													RefreshToken);
											// The new tokens are saved before finish so later
											// requests use the credentials this response issued.
											SharedPreference.write(
													PasswordModificationActivity.this,
													Un, AccessToken);
											finish();
										} else if (jsonObject
												.getString("ResultMessage")
												.equals("2020"))
											utils.alert("旧密码错误",
													PasswordModificationActivity.this);
										else {
											// ResultMessage "2020" was handled above as a wrong
											// old password; any other code is parsed as a number
											// and handed to ResultDealWith.
											String resultmessage = jsonObject
													.getString("ResultMessage");
											ResultDealWith
													.resultDeailWith(
															Double.parseDouble(resultmessage),
															PasswordModificationActivity.this);
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
										// A missing key or malformed JSON ends here with a generic
										// retry alert, and the screen stays open.
										utils.alert("修改密码失败，请稍后重试",
												PasswordModificationActivity.this);
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									// Transport errors and HTTP error statuses arrive here; the
									// user sees a network alert and can retry.
									Log.e("weather-result", "请求失败");
									utils.alert("网络不可用，请检查网络环境",
											PasswordModificationActivity.this);
								}
							});
				}
			}
		});
	}

	private void initView() {
		back = (TextView) findViewById(R.id.password_modifcation_back);
		ok_save = (TextView) findViewById(R.id.password_modifcation_ok);
		oldpass = (EditText) findViewById(R.id.oldpass);
		newpass = (EditText) findViewById(R.id.newpass);
		configpass = (EditText) findViewById(R.id.configpass);
	}

}
