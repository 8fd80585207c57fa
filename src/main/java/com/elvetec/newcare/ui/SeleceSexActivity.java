/*
 * Edits the sex of either a cared-for user or the logged-in user and saves it to the server. The
 * caller passes one of two serialized beans; the care-user bean wins, and the login-user bean is
 * read only when it is absent. The two check boxes start from the bean's sex code (1 checks nan, 2
 * checks nv), and their listeners keep at most one of them checked. Pressing ok posts an
 * UpdateUserInfo as JSON. On a "1000" reply the screen returns the chosen label to the caller and
 * closes; other replies go to ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.UpdateUserInfo;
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

public class SeleceSexActivity extends Activity implements View.OnClickListener {
	TextView back,ok;
	CheckBox nan,nv;
	/**
	 * Set when the caller edits a cared-for user; it also decides which user ID the update is sent
	 * for.
	 */
	GetCareUserSetInfoRetuenValue value;
	/**
	 * Read only when value is null, so at most one of the two beans is set.
	 */
	GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
	Gson gson = new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selete_sex);
		//接收主页面返回值
		value = (GetCareUserSetInfoRetuenValue) this.getIntent().getSerializableExtra("getCareUserInfoReturnValue");
		//接收主页面登录用户信息的返回值
		if(value == null){
			getLoginUserInfoReturnValue = (GetLoginUserInfoReturnValue) this.getIntent().getSerializableExtra("getLoginUserInfoReturnValue");
		}
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking is not blocked, so the user may end with neither box checked.
				if(isChecked&&nv.isChecked()){
					nv.setChecked(false);
				}
			}
		});
		nv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked&&nan.isChecked()){
					nan.setChecked(false);
				}	
			}
		});
	}

	private void initView() {
		back = (TextView) this.findViewById(R.id.select_sex_back);
		ok = (TextView) this.findViewById(R.id.select_sex_ok);
		nan = (CheckBox) this.findViewById(R.id.nan);
		nv = (CheckBox) this.findViewById(R.id.nv);
		// The login bean is tested first, but it is only non-null when value was null, so only one
		// branch can apply.
		if(getLoginUserInfoReturnValue!=null){
			switch (getLoginUserInfoReturnValue.getLoginUserSex()) {
			case 1:
				nan.setChecked(true);
				break;
			case 2:
				nv.setChecked(true);
				break;
			default:
				break;
			}
		}else if(value!=null){
			switch (value.getCareUserSex()) {
			case 1:
				nan.setChecked(true);
				break;
			case 2:
				nv.setChecked(true);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_sex_back:
			finish();
			break;
		case R.id.select_sex_ok:
			// The bean is sent as a single "content" form field holding its JSON.
			String url = String.format("%s/api/UpdateUserInfo?App=Care", Config.OpenUrl);
			RequestParams request = new RequestParams();
			UpdateUserInfo sort = new UpdateUserInfo();
			sort.setSv("YOUR_UPDATE_USER_INFO_SV");
			sort.setSc("YOUR_SC_KEY");
			sort.setUN(SharedPreference.readUn(this));
			sort.setAccessToken(SharedPreference.readToken(this));
			// Uses the care user's ID when that bean was passed, otherwise the logged-in user's
			// ID.
			if(value!=null){
				sort.setCareUserID(value.getCareUserID());
			}else{
				sort.setCareUserID(getLoginUserInfoReturnValue.getLoginUserID());
			}
			// With neither box checked setSex is never called, so the bean keeps whatever default
			// sex it has.
			if(nan.isChecked()){
				sort.setSex(1);
			}else if(nv.isChecked()){
				sort.setSex(2);
			}
			String re = gson.toJson(sort);
			request.add("content", re);
			InnovationClient.getInstance().post(this, url, request,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Log.e("4646",new String(responseBody));
					String resulet = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(resulet);
						String ResultMessage = jsonObject.getString("ResultMessage");
						// Any reply other than "1000" is parsed as a number and handed to
						// ResultDealWith.
						if(ResultMessage.equals("1000")){
							Intent mIntent = new Intent();
							// The boxes are read again when the reply arrives, not when the
							// request was sent.
							if(nan.isChecked()){
								mIntent.putExtra("names", "男");
							}
							else if(nv.isChecked()){
								mIntent.putExtra("names", "女");
							}else{
								mIntent.putExtra("names", "");
							}
							setResult(RESULT_OK, mIntent);
							SeleceSexActivity.this.finish();
						}else{
							String resultmessage = jsonObject.getString("ResultMessage");
							// A ResultMessage that is not numeric throws NumberFormatException
							// here; the catch below only handles JSONException.
							ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),SeleceSexActivity.this);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] binaryData, Throwable error) {
					Log.e("weather-result", "请求失败");
					utils.alert("网络不可用，请检查网络环境",SeleceSexActivity.this);
				}
			});
			break;
		default:
			break;
		}
	}

}
