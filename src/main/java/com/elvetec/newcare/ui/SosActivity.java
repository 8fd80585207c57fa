/*
 * Shows the SOS contact list for the currently selected device, as fetched from the server.
 * onCreate registers a local broadcast receiver, binds the views, decides whether the add button
 * may appear, then requests the list. The list is requested again in onRestart and whenever the
 * "flushSosList" local broadcast arrives, and the receiver is unregistered in onDestroy. The add
 * button opens SosSelectActivity. The static isadd flag, set in initView, decides whether the
 * response handler may toggle the add button.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.SosListAdapater;
import com.elvetec.newcare.bean.GetDeviceSOSUser;
import com.elvetec.newcare.bean.SosphoneResulet;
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

public class SosActivity extends Activity implements View.OnClickListener {
	TextView back, add;
	ListView listview;
	Gson gson = new Gson();
	/**
	 * Static and rewritten on each initView; the response handler in initList reads it so the add
	 * button is only toggled when the current user may add contacts.
	 */
	public static boolean isadd = false;
	private static final String ACTION_FLUSH_SOS_LIST = "flushSosList";// 刷新SOS列表
	private FlushSosListReceiver flushSosListReceiver;// 刷新SOS列表广播
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化广播
		flushSosListReceiver = new FlushSosListReceiver();
		IntentFilter flushSosListFilter = new IntentFilter(
				ACTION_FLUSH_SOS_LIST);
		// Registered before the first request so that a refresh broadcast can trigger initList at
		// any time; onDestroy removes this same receiver instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				flushSosListReceiver, flushSosListFilter);
		setContentView(R.layout.sos);
		initView();
		initClick();
		initList();
	}

	private void initClick() {
		add.setOnClickListener(this);
		back.setOnClickListener(this);
		
	}

	/**
	 * Serialises a GetDeviceSOSUser bean to JSON, sends it as the "content" form field, and fills
	 * the list in the asynchronous reply. It is called from onCreate, onRestart and the broadcast
	 * receiver.
	 */
	public void initList() {
		String url = String.format("%s/api/GetDeviceSOSUser?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetDeviceSOSUser sort = new GetDeviceSOSUser();
		sort.setSv("YOUR_SV_GET_DEVICE_SOS_USER");
		sort.setSc("YOUR_SC_KEY");
		sort.setAccessToken(SharedPreference.readToken(this));
		sort.setUN(SharedPreference.readUn(this));
		// Owner and device IDs come from a static field on PositioningActivty; when that field is
		// null the request is sent without them.
		if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
			sort.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserID());
			sort.setDeviceID(PositioningActivty.getCareUserDeviceInfoResulet
					.getDeviceID());
		}
		String re = gson.toJson(sort);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("3939",new String(responseBody));

						try {
							JSONObject jsonObject = new JSONObject(
									new String(responseBody));
							// "1000" in ResultMessage marks success; any other value is parsed as
							// a number and handed to ResultDealWith.
							if (jsonObject.getString("ResultMessage").equals(
									"1000")) {
								SosphoneResulet resulet = gson.fromJson(new String(responseBody), SosphoneResulet.class);
								if(isadd==true && resulet.getReturnValue()!=null){
									// The count is taken before the first entry is removed below:
									// 4 returned entries hide the add button, while 3 or fewer
									// show it.
									if(resulet.getReturnValue().size()>3){
										add.setVisibility(View.GONE);
									}else{
										add.setVisibility(View.VISIBLE);
									}
								}							
								if(resulet.getReturnValue()!=null){
									ArrayList<String>  li = resulet.getReturnValue();
									// Drops the first returned entry and appends the literal "110"
									// as the last row, so [a, b, c] becomes [b, c, "110"] and an
									// empty list becomes ["110"].
									if(!li.isEmpty()){
										li.remove(0);
									}
									li.add(li.size(), "110");
									SosListAdapater ada = new SosListAdapater(li, SosActivity.this);
									listview.setAdapter(ada);
								}
								
							} else {
								String resultmessage = jsonObject
										.getString("ResultMessage");
								ResultDealWith.resultDeailWith(
										Double.parseDouble(resultmessage),
										SosActivity.this);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("weather-result", "请求失败");
						utils.alert("网络不可用，请检查网络环境", SosActivity.this);

					}
				});

	}

	private void initView() {
		back = (TextView) findViewById(R.id.sos_back);
		add = (TextView)findViewById(R.id.sos_add);
		listview = (ListView) findViewById(R.id.sos_listview);
	// The add button is shown when ChatInterfaceActivity.returnValue reports getReplacer() true,
	// or when the logged-in user ID equals PositioningActivty.oweruserid; otherwise it is hidden
	// and isadd is false.
	if((ChatInterfaceActivity.returnValue != null && ChatInterfaceActivity.returnValue.getReplacer()) || (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID() == PositioningActivty.oweruserid)){
			add.setVisibility(View.VISIBLE);
			isadd = true;}
		else{
			add.setVisibility(View.GONE);
			isadd = false;}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sos_back:
			finish();
			break;
		case R.id.sos_add:
			// When the add screen finishes, returning here runs onRestart, which reloads the list.
			Intent in = new Intent(this, SosSelectActivity.class);
			startActivity(in);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		initList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(flushSosListReceiver);
	}
	// 刷新SOS列表广播
	private class FlushSosListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the flush action triggers a reload; any other action is ignored.
			switch (intent.getAction()) {
			case ACTION_FLUSH_SOS_LIST:
				initList();
				break;
			}
		}
	}
}
