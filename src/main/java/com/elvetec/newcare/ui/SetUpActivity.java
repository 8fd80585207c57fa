/*
 * Settings screen that opens the account-security and about pages and logs the user out after a
 * confirm dialog. Logging out posts a request with the stored user name and access token to the
 * Logout endpoint. On a "1000" reply it closes the main screen through MainFragment5.activity,
 * blanks the stored login, opens the login screen and closes itself. Other replies go to
 * ResultDealWith, and a failed request shows a network alert.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.NeedDisposeAddRequest;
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

public class SetUpActivity extends Activity implements View.OnClickListener {
		TextView outLogin,back;
		LinearLayout anquan,guanyu;
		Gson gson = new Gson();
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.setup);
			initView();
			initClick();
		}
		
		private void initClick() {
			outLogin.setOnClickListener(this);
			back.setOnClickListener(this);
			anquan.setOnClickListener(this);
			guanyu.setOnClickListener(this);
		}

		private void initView() {
			outLogin = (TextView) this.findViewById(R.id.out_login);
			back = (TextView) this.findViewById(R.id.setup_back);
			anquan = (LinearLayout) this.findViewById(R.id.setup_anquan);
			guanyu = (LinearLayout) this.findViewById(R.id.setup_guanyu);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setup_back:
				finish();
				break;
			case R.id.setup_anquan:
				Intent intent = new Intent(this,AccountSecurityActivity.class);
				startActivity(intent);
				break;
			case R.id.setup_guanyu:
				Intent intent1 = new Intent(this,AboutUsActivity.class);
				startActivity(intent1);
				break;
			case R.id.out_login:
				//弹出询问对话框
				final AlertDialog dialog=new AlertDialog.Builder(SetUpActivity.this).create();
				// The empty BitmapDrawable replaces the default dialog background, so only the
				// inflated layout is drawn.
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); 
				View view = LayoutInflater.from(this).inflate(R.layout.dialogs, null);
				TextView content = (TextView) view.findViewById(R.id.msg);
				TextView fou = (TextView) view.findViewById(R.id.negative);
				TextView shi = (TextView) view.findViewById(R.id.positive);
				content.setText("确认是否退出账号");
				fou.setText("取消");
				shi.setText("确定");
				shi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is closed before the request is sent, so the user gets no
						// feedback until the reply arrives.
						dialog.dismiss();
						String url = String.format("%s/api/Logout?App=Care", Config.OpenUrl);
						RequestParams request = new RequestParams();
						NeedDisposeAddRequest sort = new NeedDisposeAddRequest();
						sort.setSv("YOUR_LOGOUT_SV");
						sort.setSc("YOUR_SC_KEY");
						sort.setUN(SharedPreference.readUn(SetUpActivity.this));
						sort.setAccessToken(SharedPreference.readToken(SetUpActivity.this));
						// The request bean holds only the user name and token; it is sent as JSON
						// in the single "content" field.
						String re = gson.toJson(sort);
						request.add("content", re);
						InnovationClient.getInstance().post(SetUpActivity.this, url, request,new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
								Log.e("3234",new String(responseBody));
								String returnValue = new String(responseBody);
								try {
									JSONObject jsonObject = new JSONObject(returnValue);
									String ResultMessage = jsonObject.getString("ResultMessage");
									if(ResultMessage.equals("1000")){
										//关闭主页面finish掉
										MainFragment5.activity.finish();
										//写成空
										SharedPreference.write(SetUpActivity.this, "", "");
										//跳转到登陆
										Intent intent = new Intent(SetUpActivity.this,LoginActivity.class);
										startActivity(intent);
										SetUpActivity.this.finish();
									}else{
										String resultmessage = jsonObject.getString("ResultMessage");
										// A ResultMessage that is not numeric throws
										// NumberFormatException here; only JSONException is
										// caught.
										ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),SetUpActivity.this);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,byte[] binaryData, Throwable error) {
								Log.e("weather-result", "请求失败");
								utils.alert("网络不可用，请检查网络环境",SetUpActivity.this);
							}
						});
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
		        // The content view is set after show(), because an AlertDialog builds its own
		        // content on first show and would otherwise replace the custom view.
		        dialog.setContentView(view);
		        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		        int width = wm.getDefaultDisplay().getWidth();
		        int height = wm.getDefaultDisplay().getHeight();
		        android.view.WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
		        // Sizes the dialog from the screen size: on a 1080 by 1920 display it becomes 864
		        // wide and 384 high.
		        params.width = (int)(width*0.8);
		        params.height = (int)(height*0.2);
		        dialog.getWindow().setAttributes(params);
				break;
			default:
				break;
			}
		}

}
