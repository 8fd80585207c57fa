/*
 * Shows a user's name, avatar and QR code. The launching intent decides whose: an "id" extra of 5
 * selects a care-user record, any other value a login-user record, and later steps branch on which
 * of the two fields is non-null. onCreate fills the name and avatar from that record, then posts a
 * request carrying the stored UN, the access token and the chosen user id. When the server reports
 * success, the returned QR image URL is loaded into the image view.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.Qrcode;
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

public class QRCodeActivity extends Activity implements OnClickListener {
	
	ImageView touxiang;  //用户头像
	ImageView qrcode;    //用户二维码
	TextView name;       //用户名字
	TextView back;
	Gson gson=new Gson();
	/**
	 * Login-user record; assigned only when "id" is not 5.
	 */
	GetLoginUserInfoReturnValue userid;
	/**
	 * Care-user record; assigned only when "id" is 5. onCreate assigns only one of the two fields.
	 */
	GetCareUserSetInfoRetuenValue userids;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewm);
		
		// A missing "id" defaults to 0, so the login-user branch is taken.
		if (getIntent().getIntExtra("id", 0) == 5) {
			userids = (GetCareUserSetInfoRetuenValue) getIntent()
					.getSerializableExtra("user");
		} else {
			userid = (GetLoginUserInfoReturnValue) getIntent()
					.getSerializableExtra("userid");
		}
		
		initView();
		initClick();
		initList();
	}
    /**
     * 添加点击事件
     */
	private void initClick() {
		back.setOnClickListener(this);
	}
	/**
	 * Runs after initView and sends asynchronously; the callbacks run later and touch only the
	 * qrcode view.
	 */
	private void initList() {
		String urls = String.format("%s/api/GetUserQRCodeUrl?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		Qrcode  sort=new Qrcode();
		sort.setSv("YOUR_SV_QRCODE");
	    sort.setSc("YOUR_SC");
	    sort.setUN(SharedPreference.readUn(this));
	    sort.setAccessToken(SharedPreference.readToken(this));
	    // The care-user record wins when present; otherwise the login user's own id is sent as
	    // CareUserID.
	    if(userids!=null){
	    	sort.setCareUserID(userids.getCareUserID());
	    }else{
	    	sort.setCareUserID(userid.getLoginUserID());
	    }
		// The whole request travels as one JSON string in the "content" form field.
		String re = gson.toJson(sort);
		request.add("content", re);
		Log.e("9889",urls);
		InnovationClient.getInstance().post(this,urls, request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("9889",new String(responseBody));
						try {
							JSONObject jso = new JSONObject(new String(
									responseBody));
							// Success is the string "1000" in ResultMessage, and the QR URL
							// arrives in ReturnValue; an empty ReturnValue leaves the image
							// untouched.
							if (jso.getString("ResultMessage").equals("1000")) {
								
								if(jso.getString("ReturnValue").length()>0){
									utils.uploadimageview(qrcode,jso.getString("ReturnValue"),"",QRCodeActivity.this);
								}
							} else{
								// Any other code is parsed as a number and handed to
								// ResultDealWith, which decides how the user is told.
								String resultmessage = jso
										.getString("ResultMessage");
								ResultDealWith.resultDeailWith(
										Double.parseDouble(resultmessage),
										QRCodeActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A transport failure only raises an alert; the QR view stays as it was
						// and nothing is retried.
						Log.e("weather-result", "请求失败");
						utils.alert("网络不可用，请检查网络环境", QRCodeActivity.this);
					}
				});
	}
	
    /**
     * 初始化控件
     */
	private void initView() {
		touxiang=(ImageView) findViewById(R.id.erw_touxiang);
		qrcode=(ImageView) findViewById(R.id.erw_ewm);
		name=(TextView) findViewById(R.id.erw_name);
		back=(TextView) findViewById(R.id.forget_back_ewm);
		// The name falls back to the phone number only when the real name is null; an empty real
		// name is still shown as it is.
		if(userid!=null){
			if(userid.getLoginUserRealName()!=null){
				name.setText(userid.getLoginUserRealName());
			}else{
				name.setText(userid.getLoginUserPhone());
			}
		}else{
			if(userids.getCareUserRealName()!=null){
				name.setText(userids.getCareUserRealName());
			}else{
				name.setText(userids.getCareUserPhone());
			}
		}
		// The avatar is loaded only when a photo URL exists; otherwise the view is left as
		// inflated.
		if(userid!=null){
			if(userid.getLoginUserHeadPhoto()!=null)
			utils.uploadimageview(touxiang, userid.getLoginUserHeadPhoto(),"",this);
		}
		else{
			if(userids.getCareUserHeadPhoto()!=null)
			utils.uploadimageview(touxiang, userids.getCareUserHeadPhoto(),"",this);
		}
		
	}
    /**
     * 执行点击事件
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_back_ewm:
			finish();
			break;

		default:
			break;
		}
	}

}
