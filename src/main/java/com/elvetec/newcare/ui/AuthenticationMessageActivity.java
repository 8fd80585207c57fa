/*
 * Shows pending friend-add requests in a list and lets the user open one to handle it. The first
 * list comes from a JSON string in the launching intent. Each time the activity restarts, the list
 * is fetched again from the server and the adapter is replaced, or an empty-state text is shown
 * instead. Tapping a row passes that row's object to DisposeAddRequestActivity. Both the on-screen
 * back control and the hardware back key return to MainActivity and set its static isfragment to
 * 1.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.AuthenticationMessageAdapater;
import com.elvetec.newcare.bean.NeedDisposeAddRequest;
import com.elvetec.newcare.bean.NeedDisposeAddRequests;
import com.elvetec.newcare.bean.NeedDisposereturnValue;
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

public class AuthenticationMessageActivity extends Activity implements
		View.OnClickListener {
	//加好友
	private final static String API_GetNeedDisposeAddRequest = "api/GetNeedDisposeAddRequest?App=Care";
	TextView back;
	ListView listView;
	Gson gson=new Gson();
	/**
	 * Raw JSON from the "addlist" extra; it must deserialize into NeedDisposeAddRequests for
	 * onCreate to build the first adapter.
	 */
	String ReturnValue;
	TextView no_news_tx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_message);
		initView();
		initClick();
		ReturnValue=getIntent().getStringExtra("addlist");
		NeedDisposeAddRequests needdypose =gson.fromJson(ReturnValue,NeedDisposeAddRequests.class);
		AuthenticationMessageAdapater ada = new AuthenticationMessageAdapater(
				needdypose.getReturnValue(), this);
		// Unlike onRestart, the first load does not switch between the list and no_news_tx, so
		// both keep the visibility the layout declares.
		listView.setAdapter(ada);
	}

	private void initClick() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.e("5555", "dianji");
				Intent i = new Intent(AuthenticationMessageActivity.this,
						DisposeAddRequestActivity.class);
				// The adapter item is cast to NeedDisposereturnValue and sent whole as the "obj"
				// extra, so the adapter must hold that type.
				NeedDisposereturnValue disposereturnValue=(NeedDisposereturnValue) parent.getItemAtPosition(position);
				i.putExtra("obj", disposereturnValue);
				startActivity(i);
			}
		});
		
	}

	private void initView() {
		back = (TextView) findViewById(R.id.authentication_back);
		listView = (ListView) findViewById(R.id.authentication_list);
		no_news_tx = (TextView) findViewById(R.id.no_news_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authentication_back:
			Intent intent = new Intent(this, MainActivity.class);// MainActivity的上下文，MainActivity.class新启动的活动
			// CLEAR_TOP removes this screen and anything else above an existing MainActivity in
			// the task.
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// 发送广播，跟新第一个fragment
			Intent mintent = new Intent("freshfragmen1");
			// Only the on-screen back sends this local broadcast; onKeyDown sets isfragment but
			// sends none.
			LocalBroadcastManager.getInstance(this).sendBroadcast(mintent);
			MainActivity.isfragment = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Runs when the user comes back from another activity, and reloads the list from the server.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		String addurl = String.format("%s/%s", Config.OpenUrl,
				API_GetNeedDisposeAddRequest);
		RequestParams addParams = new RequestParams();
		NeedDisposeAddRequest addrequest= new NeedDisposeAddRequest();
		addrequest.setSv("YOUR_APP_SV");
		addrequest.setSc("YOUR_APP_SC");
		addrequest.setUN(SharedPreference.readUn(this));
		addrequest.setAccessToken(SharedPreference.readToken(this));
		String addjine = gson.toJson(addrequest);
		// The whole request travels as one JSON string in the form field "content", carrying the
		// stored user name and access token.
		addParams.add("content", addjine);
		
		InnovationClient.getInstance().post(this, addurl, addParams, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String returnvalue=null;
				Log.e("4664", new String(responseBody));
				JSONObject jsonObject = null;
				returnvalue = new String(responseBody);
				// A body that is not JSON is logged and ignored, so the current list stays as it
				// is.
				try {
					jsonObject = new JSONObject(returnvalue);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}
				try {
					// "1000" marks success; any other value is converted with Double.parseDouble
					// and handed to ResultDealWith.
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						NeedDisposeAddRequests needdypose =gson.fromJson(returnvalue,NeedDisposeAddRequests.class);
						// An empty result hides the ListView and shows no_news_tx; otherwise a new
						// adapter replaces the old one.
						if(needdypose.getReturnValue().size()>0){
							AuthenticationMessageAdapater adapater=new AuthenticationMessageAdapater(needdypose.getReturnValue(),AuthenticationMessageActivity.this);
							listView.setAdapter(adapater);
							listView.setVisibility(View.VISIBLE);
							no_news_tx.setVisibility(View.GONE);
						}else{
							no_news_tx.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					} else {
						String resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),AuthenticationMessageActivity.this);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", AuthenticationMessageActivity.this);
			}
		});
	}
	// 点击返回键退出，返回首页
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true consumes the back key, so the screen leaves the stack through
			// CLEAR_TOP on MainActivity rather than through default back handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				MainActivity.isfragment = 1;
				Intent intent = new Intent(AuthenticationMessageActivity.this,MainActivity.class);// MainActivity的上下文，MainActivity.class新启动的活动
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}

}
