/*
 * SMS-code login page. The user enters a phone number, requests a verification code, then submits
 * the number and code; a successful login stores the returned tokens and opens the main page. A
 * 60-second countdown on the request button starts only after the server accepts a code request.
 * The isfasong flag, set when the request is sent, makes both the back text and the hardware back
 * key ask for confirmation before leaving. Two text watchers keep the login button enabled only
 * while both fields are non-empty, and one progress dialog is shown for each request and dismissed
 * in both of its callbacks.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.QuickLogin;
import com.elvetec.newcare.bean.QuickLoginCode;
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

/**
 * 快捷登陆页面
 */
public class QuickLandingActivity extends Activity implements OnClickListener {
	TextView back; // 返回
	Button huoqu, // 获取按钮
			Login;// 登陆按钮
	EditText phone_num, duanxin;// 输入手机号和验证码
	Gson gson = new Gson();
	progress progressDialog; // 加载页面
	/**
	 * Created once in onCreate and cancelled in onDestroy; started only by an accepted code
	 * request.
	 */
	TimeCount time; // 倒计时
	/**
	 * True from the moment a code request is sent until the server rejects it or its reply cannot
	 * be read. While it is true,
	 * leaving the page first asks for confirmation.
	 */
	boolean isfasong = false; // 是否发送验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicklanding);
		// 60000 ms total at 1000 ms steps gives about sixty ticks before onFinish makes the button
		// clickable again.
		time = new TimeCount(60000, 1000);
		progressDialog = new progress(QuickLandingActivity.this, "");
		initView();
		initClick();
	}

	/**
	 * 添加事件方法
	 */
	private void initClick() {
		back.setOnClickListener(this);
		huoqu.setOnClickListener(this);
		Login.setOnClickListener(this);
		// The same enable rule is attached to both fields, since an edit to either can make the
		// pair complete or incomplete; it reads both fields rather than the changed text s.
		phone_num.addTextChangedListener(new TextWatcher() {
			 @Override
		        public void afterTextChanged(Editable s) {
		            //text改变后
		        }

		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count,
		                                      int after) {
		            //text改变前
		        }

		
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: phone "138" with an empty code leaves Login disabled with the
				// button_cheng background; typing one code character enables it with
				// button_istrue.
				if (phone_num.getText().toString().length() > 0&& duanxin.getText().toString().length() > 0) {
					Login.setEnabled(true);
					Login.setBackgroundResource(R.drawable.button_istrue);
				} else {
					Login.setEnabled(false);
					Login.setBackgroundResource(R.drawable.button_cheng);
				}
			}
		});
		

		duanxin.addTextChangedListener(new TextWatcher() {
			 @Override
		        public void afterTextChanged(Editable s) {
		            //text改变后
		        }
			 @Override
		        public void beforeTextChanged(CharSequence s, int start, int count,
		                                      int after) {
		            //text改变前
		        }
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phone_num.getText().toString().length() > 0&& duanxin.getText().toString().length() > 0) {
					Login.setEnabled(true);
					Login.setBackgroundResource(R.drawable.button_istrue);
				} else {
					Login.setEnabled(false);
					Login.setBackgroundResource(R.drawable.button_cheng);
				}
			}
		});

	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		phone_num = (EditText) findViewById(R.id.quick_account_num_et);
		duanxin = (EditText) findViewById(R.id.quick_account_yanzheng_et);
		back = (TextView) findViewById(R.id.quick_back);
		huoqu = (Button) findViewById(R.id.quick_huoqu_tx);
		Login = (Button) findViewById(R.id.quick_Login);
		// Starts disabled because no watcher fires until the first edit.
		Login.setEnabled(false);
	}

	/**
	 * 事件方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_back:
			// The same confirmation dialog as in onKeyDown; only confirming finishes the page,
			// while cancelling just closes the dialog.
			if (isfasong) {
				final AlertDialog dialog = new AlertDialog.Builder(this)
						.create();
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialogs, null);
				TextView content = (TextView) view.findViewById(R.id.msg);
				TextView fou = (TextView) view.findViewById(R.id.negative);
				TextView shi = (TextView) view.findViewById(R.id.positive);
				content.setText("验证码已发送，是否放弃当前操作");
				fou.setText("取消");
				shi.setText("确定");
				shi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						QuickLandingActivity.this.finish();
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// The custom view is set after show(), replacing the dialog's content with the
				// inflated layout.
				dialog.setContentView(view);
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				// Sized from the display: on a 1080 by 1920 screen the dialog becomes 864 by 384
				// pixels. The attributes are applied after show so they reach the shown window.
				params.width = (int) (width * 0.8);
				params.height = (int) (height * 0.2);
				dialog.getWindow().setAttributes(params);
			} else {
				finish();
			}

			break;
		case R.id.quick_huoqu_tx:
			// Only the trimmed length is checked and it must be exactly 11; a 10-character entry
			// is rejected here and no request is sent.
			if (phone_num.getText().toString().trim().length() != 11) {
				utils.alert("请输入正确的手机号", this);
			} else {
				progressDialog.show();
				// Set before the reply arrives, so back asks for confirmation while the request is
				// in flight. It is reset when the server rejects the request or the reply cannot be read.
				isfasong = true;
				String url = String.format("%s/api/GetFastLoginVerCode?App=Care",
						Config.OpenUrl);
				QuickLoginCode QuickLoginCode = new QuickLoginCode();
				QuickLoginCode.setSc("YOUR_SC");
				QuickLoginCode.setSv("YOUR_SV_FAST_LOGIN_CODE");
				QuickLoginCode.setPhone(phone_num.getText().toString().trim());
				String re = gson.toJson(QuickLoginCode);
				RequestParams request = new RequestParams();
				request.add("content", re);
				InnovationClient.getInstance().post(this, url, request,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(final int statusCode,
									Header[] headers, byte[] responseBody) {
								Log.e("9889", new String(responseBody));
								// Dismissed before parsing, so the progress dialog closes even
								// when parsing throws.
								progressDialog.dismiss();
								try {
									JSONObject jsonObject = new JSONObject(
											new String(responseBody));
									// "1000" means the code was sent; only then does the countdown
									// start, so a rejected request leaves the button usable at
									// once.
									if (jsonObject.getString("ResultMessage")
											.equals("1000")) {
										time.start();
										utils.alert("短信验证码发送成功", QuickLandingActivity.this);
									} else {
										isfasong = false;
										String resultmessage = jsonObject
												.getString("ResultMessage");
										ResultDealWith.resultDeailWith(
												Double.parseDouble(resultmessage),
												QuickLandingActivity.this);
									}
								} catch (Exception e) {

									// Catches any exception, including a non-numeric ResultMessage
									// from parseDouble, logs it, clears the pending flag and tells the user.
									e.printStackTrace();
									isfasong = false;
									utils.alert("获取验证码失败，请重试", QuickLandingActivity.this);
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								// A transport failure dismisses the progress dialog but leaves
								// isfasong as it was set before sending, so leaving the page still
								// asks for confirmation.
								Log.e("weather-result", "请求失败");
								progressDialog.dismiss();
								utils.alert("网络不可用，请检查网络环境", QuickLandingActivity.this);
							}
					});

			}
			break;
		// Reached only while both fields are non-empty as typed; the phone is trimmed before
		// sending, the code is not.
		case R.id.quick_Login:
			progressDialog.show();
			String urls = String.format("%s/api/FastLogin?App=Care",
					Config.OpenUrl);
			RequestParams requests = new RequestParams();
			QuickLogin QuickLogin = new QuickLogin();
			QuickLogin.setSc("YOUR_SC");
			QuickLogin.setSv("YOUR_SV_FAST_LOGIN");
			QuickLogin.setPhone(phone_num.getText().toString().trim());
			QuickLogin.setCode(duanxin.getText().toString());
			String res = gson.toJson(QuickLogin);
			requests.add("content", res);
			InnovationClient.getInstance().post(this, urls, requests,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							progressDialog.dismiss();
							Log.e("9889", String.valueOf(statusCode));

							String resulet = new String(responseBody);
							try {
								JSONObject jsonObject = new JSONObject(resulet);
								Log.e("6556", String.valueOf(jsonObject.optInt("Result")));
								// Login success is judged by the numeric Result field being 1,
								// unlike the code request, which tests ResultMessage for "1000".
								if (jsonObject.getInt("Result") == 1) {
									// ReturnValue is itself a JSON string holding UN and Token,
									// and Token is a further JSON string holding AccessToken and
									// RefreshToken, so three parse steps are needed.
									String ReturnValue = jsonObject
											.getString("ReturnValue");
									JSONObject jsonObject1 = new JSONObject(
											ReturnValue);
									Log.e("6556", "ReturnValue parsed");

									String Un = jsonObject1.getString("UN");
									String Token = jsonObject1
											.getString("Token");
									JSONObject jsonObject2 = new JSONObject(
											Token);
									String AccessToken = jsonObject2
											.getString("AccessToken");
									String RefreshToken = jsonObject2
											.getString("RefreshToken");
									// Tokens are written before MainActivity is started, and
									// finish() keeps this page out of the back stack.
									SharedPreference.writeRefresh(
											QuickLandingActivity.this,
											RefreshToken);
									SharedPreference.write(
											QuickLandingActivity.this, Un,
											AccessToken);
									Intent intent = new Intent(
											QuickLandingActivity.this,
											MainActivity.class);
									startActivity(intent);
									finish();
								} else {
									// Error codes arrive as strings in ResultMessage; a
									// non-numeric one throws NumberFormatException, which is
									// caught below and only logged.
									String resultmessage = jsonObject
											.getString("ResultMessage");
									ResultDealWith.resultDeailWith(
											Double.parseDouble(resultmessage),
											QuickLandingActivity.this);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.e("weather-result", "请求失败");
							progressDialog.dismiss();
							utils.alert("网络不可用，请检查网络环境", QuickLandingActivity.this);
						}
					});
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press is intercepted; everything else goes straight to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (isfasong) {
				final AlertDialog dialog = new AlertDialog.Builder(this)
						.create();
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialogs, null);
				TextView content = (TextView) view.findViewById(R.id.msg);
				TextView fou = (TextView) view.findViewById(R.id.negative);
				TextView shi = (TextView) view.findViewById(R.id.positive);
				content.setText("验证码已发送，是否放弃当前操作");
				fou.setText("取消");
				shi.setText("确定");
				shi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						QuickLandingActivity.this.finish();
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				// Built and sized exactly like the dialog in onClick; the key is consumed
				// afterwards so the page stays open until the user chooses.
				dialog.show();
				dialog.setContentView(view);

				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = (int) (width * 0.8);
				params.height = (int) (height * 0.2);
				dialog.getWindow().setAttributes(params);
				// 消费返回键，等待用户在对话框中确认
				return true;
			} else {
				// With nothing pending the page finishes, and the event still falls through to
				// super.onKeyDown below.
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so onTick and onFinish no longer touch the button after the page is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 定时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Runs once when the span ends; the button text switches from the seconds display to
			// the retry label.
			huoqu.setText("重新获取");
			huoqu.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button unclickable on every tick; integer division floors, so 59500 ms
			// left shows "59s".
			huoqu.setClickable(false);
			huoqu.setText(millisUntilFinished / 1000 + "s");

		}
	}
}
