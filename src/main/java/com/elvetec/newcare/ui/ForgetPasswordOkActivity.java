/*
 * Second step of password recovery: takes the phone number from the "phone" extra, reads a new
 * password twice, checks it locally and posts a reset request. When Result is 1 it parses the
 * nested reply for the user name and both tokens, stores them through SharedPreference, opens
 * MainActivity and finishes. The complete button starts disabled and text watchers enable it only
 * while both fields hold non-blank text. onClick still re-checks emptiness, the 6–32 length range
 * and equality before it sends anything.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ForgetPasswordOkActivity extends Activity implements View.OnClickListener{

	TextView back;
	Button complete;
	EditText newPassWord,confirmPassWord;
	/**
	 * Null if the launching Intent has no "phone" extra; it is sent in the reset request exactly
	 * as received.
	 */
	String phone;
	progress progress;
	Gson gson=new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword_ok);
		progress=new progress(this, "");
		phone=getIntent().getStringExtra("phone");
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
		newPassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Lengths are trimmed here, so whitespace-only input leaves the button disabled;
				// both watchers apply the same rule.
				if(newPassWord.getText().toString().trim().length()>0&&confirmPassWord.getText().toString().trim().length()>0){
					complete.setEnabled(true);
					complete.setBackgroundResource(R.drawable.button_istrue);
				}else{
					complete.setEnabled(false);
					complete.setBackgroundResource(R.drawable.button_cheng);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		confirmPassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(newPassWord.getText().toString().trim().length()>0&&confirmPassWord.getText().toString().trim().length()>0){
					complete.setEnabled(true);
					complete.setBackgroundResource(R.drawable.button_istrue);
				}else{
					complete.setEnabled(false);
					complete.setBackgroundResource(R.drawable.button_cheng);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	private void initView() {
		back=(TextView) findViewById(R.id.forget_ok_back);
		newPassWord=(EditText) findViewById(R.id.forget_ok_newpass);
		confirmPassWord=(EditText) findViewById(R.id.forget_ok_confirmpass);
		complete=(Button) findViewById(R.id.forget_ok_complete);
		// Starts disabled, since both fields are empty until a watcher sees input.
		complete.setEnabled(false);
		complete.setBackgroundResource(R.drawable.button_cheng);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_ok_back:
			finish();
			break;
		case R.id.forget_ok_complete:
			// Checks run in order and the first one that fails shows its alert and returns.
			// Lengths are trimmed but the equality check compares the raw text, so "abcdef " and
			// "abcdef" pass both length checks (6 each) and then fail as different.
			if(newPassWord.getText().toString().trim().length()==0){
				//请输入新密码
				utils.alert("请输入新密码",this);
				return;	
			}else if(confirmPassWord.getText().toString().trim().length()==0){
				//请输入确认密码
				utils.alert("请输入确认密码",this);
				return;
			}else if(newPassWord.getText().toString().trim().length()>32||newPassWord.getText().toString().trim().length()<6){
				//新密码应为6-32位
				utils.alert("新密码应为6-32位",this);
				return;
			}else if(confirmPassWord.getText().toString().trim().length()>32||confirmPassWord.getText().toString().trim().length()<6){
				//确认密码应为6-32位
				utils.alert("确认密码应为6-32位",this);
				return;
			}else if(!newPassWord.getText().toString().equals(confirmPassWord.getText().toString())){
				//确认密码与新密码不一致
				utils.alert("确认密码与新密码不一致",this);
				return;
			}else{
				//成功，发起网络请求
				progress.show();
				String url=String.format("%s/api/ResetPassword?App=Care", Config.OpenUrl);
				RequestParams request=new RequestParams();
				ForgetPasswordReset  forgetPasswordReset=new ForgetPasswordReset ();
				forgetPasswordReset.setPhone(phone);
				forgetPasswordReset.setSc("YOUR_SC");
				forgetPasswordReset.setSv("YOUR_SV_RESET_PASSWORD");
				// By this point both fields are equal, so using the confirmation text is the same
				// as using the new password. The request carries the result of
				// InnovationAlgorithm.SHA1 over the yanzhi string resource and that text, along
				// with the untrimmed text itself.
				forgetPasswordReset.setPassword(InnovationAlgorithm.SHA1(getResources().getString(R.string.yanzhi), confirmPassWord.getText().toString()));
				forgetPasswordReset.setPlainPassword(confirmPassWord.getText().toString());
				String re=gson.toJson(forgetPasswordReset);
				request.add("content", re);
				InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						progress.dismiss();
						String resulet=new String(responseBody);
						try {
							JSONObject jsonObject=new JSONObject(resulet);
							if(jsonObject.getInt("Result")==1){
								// ReturnValue holds UN and Token, and Token holds AccessToken and
								// RefreshToken. Each level is read with getString and parsed
								// again, which works whether the server nests objects or encoded
								// strings.
								String ReturnValue=jsonObject.getString("ReturnValue");
								JSONObject jsonObject1=new JSONObject(ReturnValue);
								String Un=jsonObject1.getString("UN");
								String Token=jsonObject1.getString("Token");
								JSONObject jsonObject2=new JSONObject(Token);
								String AccessToken=jsonObject2.getString("AccessToken");
								String RefreshToken=jsonObject2.getString("RefreshToken");
								// Both tokens and the user name are written before MainActivity is
								// started.
								SharedPreference.writeRefresh(ForgetPasswordOkActivity.this, RefreshToken);
								SharedPreference.write(ForgetPasswordOkActivity.this, Un, AccessToken);
								Intent intent=new Intent(ForgetPasswordOkActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}else{
								String resultmessage=jsonObject.getString("ResultMessage");
								ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),ForgetPasswordOkActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							utils.alert("服务器返回数据异常，请稍后重试", ForgetPasswordOkActivity.this);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						progress.dismiss();
						Log.e("weather-result", "请求失败");
						utils.alert("网络不可用，请检查网络环境", ForgetPasswordOkActivity.this);
					}
				});
			}
			break;

		default:
			break;
		}
	}
}
