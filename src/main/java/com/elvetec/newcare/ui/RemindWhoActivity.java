/*
 * Shows the devices that can receive a reminder and returns the user's chosen targets to the
 * caller. onCreate takes two selection lists and a reminder type from the intent, sets the title,
 * and posts a request for the device list whose answer fills the ListView through
 * RemindWhoAdapater. On save, the two lists are read index by index to build a string of chosen
 * names, and the names and copies of both lists go back with RESULT_OK. The lists are static and
 * cleared in onDestroy.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.RemindWhoAdapater;
import com.elvetec.newcare.bean.GetCanRemindDevices;
import com.elvetec.newcare.bean.GetCanRemindDevicesResulet;
import com.elvetec.newcare.bean.GetCanRemindDevicesResuletBean;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindWhoActivity extends Activity implements View.OnClickListener{
	
	TextView back;					// 标题内容、返回
	TextView ok_save;				// 保存按钮
	ListView list;					// 设备列表
	Gson gson =	new Gson();
	/**
	 * Null until the server answer arrives; the save loop checks for that before matching device
	 * IDs.
	 */
	ArrayList<GetCanRemindDevicesResuletBean> ReturnValue;		// 设备集合
	/**
	 * Read in step with remindDeviceids: the save loop treats the code at an index as 1 for the
	 * phone app or 2 for a device whose ID sits at the same index in the other list.
	 */
	public static ArrayList remindDeviceid ;
	public static ArrayList remindDeviceids ;
	int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_who);
		
		// 建议提醒信息，设备信息，提醒类型接收
		remindDeviceid = getIntent().getCharSequenceArrayListExtra("devicecheck");
		remindDeviceids = getIntent().getCharSequenceArrayListExtra("devicechecks");
		type = getIntent().getIntExtra("remindtype", 0);
		
		initView();
		initList();
		initClick();
	}
	
	
	/**
	 *        初始化事件
	 *
	 */
	private void initClick() {
		back.setOnClickListener(this);
		ok_save.setOnClickListener(this);
	}

	
	/**
	 *          获取设备列表
	 *
	 */
	private void initList() {
		// JSON解析数据，加载设备列表
		String url = String.format("%s/api/GetCanRemindDevices?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetCanRemindDevices getCanRemindDevices=new GetCanRemindDevices();
		getCanRemindDevices.setSc("YOUR_SC");
		getCanRemindDevices.setSv("YOUR_SV");
		getCanRemindDevices.setUN(SharedPreference.readUn(this));
		getCanRemindDevices.setAccessToken(SharedPreference.readToken(this));
		
		// The care user ID comes from CareReminderActivity.value when set; failing that from
		// values; with neither set, from the user logged in on the home fragment.
		if (CareReminderActivity.value == null&&CareReminderActivity.values == null) {
			getCanRemindDevices.setCareUserID(HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
		}else if(CareReminderActivity.value == null){
			getCanRemindDevices.setCareUserID(CareReminderActivity.values.getLoginUserID());
		} else {
			getCanRemindDevices.setCareUserID(CareReminderActivity.value.getCareUserID());
		}	
		
		String re=gson.toJson(getCanRemindDevices);
		request.add("content", re);
		// The post is asynchronous, so a save tapped before the answer arrives can name only the
		// phone app entries.
		InnovationClient.getInstance().post(this, url, request,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("0000", new String(responseBody));
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(new String(responseBody));
					// "1000" means success; any other code is parsed as a number and handed to
					// ResultDealWith.
					if(jsonObject.getString("ResultMessage").equals("1000") ){
						GetCanRemindDevicesResulet resulet=gson.fromJson(new String(responseBody), GetCanRemindDevicesResulet.class);
						ReturnValue=resulet.getReturnValue();
						// An empty device list leaves the ListView without an adapter.
						if(resulet.getReturnValue().size() > 0){
							RemindWhoAdapater ada= new RemindWhoAdapater(resulet.getReturnValue(),RemindWhoActivity.this);
							list.setAdapter(ada);
						}	
					}else{
						String resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(
								Double.parseDouble(resultmessage), RemindWhoActivity.this);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("weather-result", "请求失败");
				// Every failed request shows the same network alert, whatever the status code.
				utils.alert("网络不可用，请检查网络环境",RemindWhoActivity.this);
				}

		});	
	}

	
	/**
	 *         初始化控件
	 *
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.remind_who_back);
		ok_save = (TextView) findViewById(R.id.remind_who_ok_save);
		list = (ListView) findViewById(R.id.remind_who_device_list);
		
		// 通过接收的类型值，设置对应的标题内容
		switch (type) {
		case 1:
			back.setText("测量血压");
			break;
		case 2:
			back.setText("测量血糖");
			break;
		case 3:
			back.setText("按时服药");
			break;
		case 4:
			back.setText("生日纪念日");
			break;
		case 5:
			back.setText("自定义");
			break;
		default:
			break;
		}
	}

	
	/**
	 * 
	 *         点击事件逻辑
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remind_who_back:
			// Closes without setting a result, so the caller gets the default RESULT_CANCELED.
			finish();
			break;
		case R.id.remind_who_ok_save:
			StringBuffer checkdName = new StringBuffer();
			// For codes [1, 2] and IDs [x, "D7"], with a returned device "D7" named "Bed", the
			// string becomes " 手机App Bed", each name with a leading space.
			for (int i = 0; i < remindDeviceid.size(); i++) {
				if(((Integer)remindDeviceid.get(i)).intValue() == 1){
					checkdName.append(" "+"手机App");
				} else if(((Integer)remindDeviceid.get(i)).intValue() == 2 && ReturnValue != null){
					for (int j = 0; j < ReturnValue.size(); j++) {
						// Every returned device with an equal ID adds its name, so a device listed
						// twice is named twice.
						if(remindDeviceids.get(i).equals(ReturnValue.get(j).getDeviceID())){
							checkdName.append(" "+ReturnValue.get(j).getNamed());
						}
					}
					
				}
			}
			
			Intent mIntent = new Intent();  
			mIntent.putExtra("checks", checkdName.toString());
			// Both lists are returned, as copies (onDestroy clears them), under "checkids" and
			// "checkid" along with the joined names in "checks".
			mIntent.putExtra("checkids", new ArrayList(remindDeviceids));
			mIntent.putExtra("checkid", new ArrayList(remindDeviceid));
			setResult(RESULT_OK, mIntent);
			finish();
			break;
			
		default:
			break;
		}
	}

	
	/**
	 * 
	 *        结束页面清除数据
	 * 
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared lists when the page goes; the result holds copies, so the caller's
		// data is unaffected.
		remindDeviceid.clear();
		remindDeviceids.clear();
	}

	
}
