/*
 * Runs the first step of password recovery: the user types a phone number, asks the server to send
 * an SMS code, then submits that code for checking, and on acceptance ForgetPasswordOkActivity
 * opens with the trimmed phone number in the "phone" extra. Both requests go through
 * InnovationClient, each with a Gson-serialized bean as the single form field "content". The
 * istrue flag is set as soon as a code request starts and is cleared when the server rejects it or
 * the reply cannot be read; while it is set, both the on-screen back control and the Back key ask
 * for confirmation before leaving. TimeCount starts only after a successful code request, locks
 * the request button for 60 seconds, and is cancelled in onDestroy.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.ForgetPasswordCode;
import com.elvetec.newcare.bean.ForgetPasswordCodeyz;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{

	/**
	 * Loading indicator, shown before each request and dismissed in both the success and failure
	 * callbacks.
	 */
	progress progress;
	TextView back;
	Button huoqu,Resetpass;
	EditText phone_num,yanzheng;
	TimeCount time;
	Gson gson=new Gson();
	/**
	 * True from the moment a code request starts; decides whether leaving needs the confirmation
	 * dialog.
	 */
	boolean istrue=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		progress=new progress(this, "");
		// 60000 ms total with 1000 ms ticks, so the request button counts down once per second for
		// one minute.
		time=new TimeCount(60000,1000);
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		huoqu.setOnClickListener(this);
		Resetpass.setOnClickListener(this);
		// Both watchers apply the same rule, so editing either field updates the reset button: it
		// is enabled only when both fields are non-empty, and untrimmed, so a lone space counts.
		phone_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(phone_num.getText().toString().length()>0&&yanzheng.getText().toString().length()>0){
					Resetpass.setEnabled(true);
					Resetpass.setBackgroundResource(R.drawable.button_istrue);
				}else{
					Resetpass.setEnabled(false);
					Resetpass.setBackgroundResource(R.drawable.button_cheng);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Mirrors the phone watcher; each watcher reads both fields rather than only the text it
		// was given.
		yanzheng.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(phone_num.getText().toString().length()>0&&yanzheng.getText().toString().length()>0){
					Resetpass.setEnabled(true);
					Resetpass.setBackgroundResource(R.drawable.button_istrue);
				}else{
					Resetpass.setEnabled(false);
					Resetpass.setBackgroundResource(R.drawable.button_cheng);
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
		back=(TextView) findViewById(R.id.forget_back);
		huoqu=(Button) findViewById(R.id.forget_huoqu);
		phone_num=(EditText) findViewById(R.id.forget_phone_num);
		yanzheng=(EditText) findViewById(R.id.forget_yanzheng);
		Resetpass=(Button) findViewById(R.id.forget_resetpass);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_back:
			if(istrue){
				final AlertDialog dialog=new AlertDialog.Builder(this).create();
				// A BitmapDrawable with no bitmap draws nothing, so the inflated dialogs layout
				// supplies the whole look.
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
				View view=LayoutInflater.from(this).inflate(R.layout.dialogs, null);
				TextView content=(TextView) view.findViewById(R.id.msg);
				TextView fou=(TextView) view.findViewById(R.id.negative);
				TextView shi=(TextView) view.findViewById(R.id.positive);
				content.setText("验证码已发送，是否放弃当前操作");
				fou.setText("取消");
				shi.setText("确定");
				shi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// The AlertDialog's content is replaced after show so that the custom layout fills
				// its window.
				dialog.setContentView(view);
				   //代码设置dialog大小，在show后面，不可以在切换前
			      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); 
				   int width = wm.getDefaultDisplay().getWidth();  
				   int height = wm.getDefaultDisplay().getHeight();  
				   WindowManager.LayoutParams params =   
				   dialog.getWindow().getAttributes(); 
				   // Worked example: on a 1080 x 1920 display the dialog becomes 864 px wide and
				   // 384 px high.
				   params.width = (int)(width*0.8);	//屏幕宽度80%
				   params.height = (int)(height*0.2);	//屏幕高度20%  
				   dialog.getWindow().setAttributes(params);
			}else{
				finish();
			}
			break;
		case R.id.forget_huoqu:
			// The trimmed text must be exactly 11 characters, and digits are not checked; "138
			// 0000 0000" keeps its inner spaces, has length 13, and is rejected.
			if(phone_num.getText().toString().trim().length()!=11){
				utils.alert("请输入正确的手机号",ForgetPasswordActivity.this);
				return;
			}
			// Set before the reply arrives, so pressing Back during the request already asks for
			// confirmation.
			istrue=true;
			progress.show();
			String url=String.format("%s/api/GetForgetPasswordVerCode?App=Care", Config.OpenUrl);
			RequestParams request=new RequestParams();
			ForgetPasswordCode forgetPasswordCode=new ForgetPasswordCode();
			forgetPasswordCode.setSc("YOUR_SC");
			forgetPasswordCode.setSv("YOUR_SV_GET_CODE");
			forgetPasswordCode.setPhone(phone_num.getText().toString().trim());
			// The bean is turned into JSON and sent as the single form field "content".
			String res=gson.toJson(forgetPasswordCode);
			request.add("content", res);
			// The loopj handler is created on the UI thread, so its callbacks run there and can
			// update views directly.
			InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
					Log.e("9889",new String(responseBody));
					progress.dismiss();
					try {
						JSONObject jsonObject=new JSONObject(new String(responseBody));
						// A successful send is signalled by the string "1000" in ResultMessage.
						// Any other value is parsed as a double and passed to ResultDealWith, and
						// a non-numeric message throws a NumberFormatException that the catch
						// below handles.
						if(jsonObject.getString("ResultMessage").equals("1000")){
							time.start();
							utils.alert("短信验证码发送成功", ForgetPasswordActivity.this);
						}else {
							istrue=false;
							String resultmessage=jsonObject.getString("ResultMessage");
							ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),ForgetPasswordActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						istrue=false;
						utils.alert("请求失败", ForgetPasswordActivity.this);
					}
				}
				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					// On a network failure istrue keeps its value and the countdown is not
					// started, so the button can be pressed again at once.
					progress.dismiss();
					Log.e("weather-result", "请求失败");
					utils.alert("网络不可用，请检查网络环境", ForgetPasswordActivity.this);
				}
			});
			break;
		case R.id.forget_resetpass:
			progress.show();
			// The phone number is read from the field again here rather than kept from the code
			// request.
			String urls=String.format("%s/api/VerifyForgetPasswordVerCode?App=Care", Config.OpenUrl);
			RequestParams requests=new RequestParams();
			ForgetPasswordCodeyz forgetPasswordCodeyz=new ForgetPasswordCodeyz();
			forgetPasswordCodeyz.setPhone(phone_num.getText().toString().trim());
			forgetPasswordCodeyz.setSc("YOUR_SC");
			forgetPasswordCodeyz.setSv("YOUR_SV_VERIFY_CODE");
			// The code is sent untrimmed, unlike the phone number.
			forgetPasswordCodeyz.setCode(yanzheng.getText().toString());
			String re=gson.toJson(forgetPasswordCodeyz);
			requests.add("content", re);
			InnovationClient.getInstance().post(this, urls, requests, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
					progress.dismiss();
					Log.e("9889",new String(responseBody));
					String resulet=new String(responseBody);
					try {
						JSONObject jsonObject=new JSONObject(resulet);
						Log.e("6556", resulet);
						// Verification is judged by the integer Result field, where 1 means
						// accepted, not by ResultMessage. This activity stays open, so backing out
						// of the next screen returns here.
						if(jsonObject.getInt("Result")==1){
							Intent intent=new Intent(ForgetPasswordActivity.this, ForgetPasswordOkActivity.class);
							intent.putExtra("phone", phone_num.getText().toString().trim());
							startActivity(intent);
						}else {
							//验证码错误
							utils.alert("验证码错误",ForgetPasswordActivity.this);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						utils.alert("请求失败", ForgetPasswordActivity.this);
					}
				}
				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					progress.dismiss();
					Log.e("weather-result", "请求失败");
					utils.alert("网络不可用，请检查网络环境", ForgetPasswordActivity.this);
				}
			});
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled; a held key's repeat events, with a repeat count
		// above 0, go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if(istrue){
				final AlertDialog dialog=new AlertDialog.Builder(this).create();
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
				View view=LayoutInflater.from(this).inflate(R.layout.dialogs, null);
				TextView content=(TextView) view.findViewById(R.id.msg);
				TextView fou=(TextView) view.findViewById(R.id.negative);
				TextView shi=(TextView) view.findViewById(R.id.positive);
				content.setText("验证码已发送，是否放弃当前操作");
				fou.setText("取消");
				shi.setText("确定");
				shi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				dialog.setContentView(view);
				   //代码设置dialog大小，在show后面，不可以在切换前
			      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); 
				   int width = wm.getDefaultDisplay().getWidth();  
				   int height = wm.getDefaultDisplay().getHeight();  
				   WindowManager.LayoutParams params =   
				   dialog.getWindow().getAttributes(); 
				   params.width = (int)(width*0.8);	//屏幕宽度80%
				   params.height = (int)(height*0.2);	//屏幕高度20%  
				   dialog.getWindow().setAttributes(params);
				// consume the key so the activity stays open while the dialog asks
				return true;
			}else{
				// After finish the code falls through to the superclass call below.
				finish();
			}
			// 是否触发按键为back键
		}
		// Reached by every key other than Back, by repeated Back events, and by the branch without
		// confirmation.
		return super.onKeyDown(keyCode, event);
		
	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so that onTick and onFinish do not update the button after the
		// activity is destroyed.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Non-static inner class, so its callbacks reach the enclosing activity's huoqu button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,与计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			huoqu.setText("重新获取");
			// Restores the button so a new code can be requested; istrue is left unchanged.
			huoqu.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling on every tick keeps the button locked for the whole countdown; for example
			// 45000 ms remaining is shown as 45000 / 1000 = "45s".
			huoqu.setClickable(false);
			huoqu.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
