/*
 * Shows a list of versions fetched from a server and opens a detail screen for the version the
 * user taps. onCreate binds the views, starts the asynchronous POST, then attaches the click
 * handlers. The list adapter is set only when a successful reply arrives, so until then the list
 * is empty. The request body is a GetVersionList serialized to JSON and sent under the form key
 * "content". A reply whose ResultMessage is "1000" fills the list, and any other code goes to
 * ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.AboutVersonListAdapater;
import com.elvetec.newcare.bean.GetVersionList;
import com.elvetec.newcare.bean.GetVersionListResulet;
import com.elvetec.newcare.bean.GetVersionListResuletbean;
import com.elvetec.newcare.util.ResultDealWith;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutVersonListActivity extends Activity{
	TextView back;
	ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_versonlist);
		initView();
		initList();
		initClick();
	}
	private void initClick() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The cast depends on the adapter built in initList holding GetVersionListResulet
				// items; only the version number is passed on, under the key "versonnum".
				GetVersionListResulet ReturnValue=(GetVersionListResulet) parent.getAdapter().getItem(position);
				Intent in=new Intent(AboutVersonListActivity.this,VersonDetailsActivity.class);
				in.putExtra("versonnum", ReturnValue.getVersionNum());
				startActivity(in);
			}
		});
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		

	}
	/**
	 * This one instance both serializes the request and parses the reply; it is created with the
	 * activity, before onCreate runs.
	 */
	Gson gson=new Gson();
	private void initList() {
		String url=getResources().getString(R.string.GetVersonList);
        RequestParams request=new RequestParams();
        GetVersionList sort= new GetVersionList();
        sort.setSv("YOUR_SV_KEY");
        sort.setSc("YOUR_SC_KEY");
        sort.setSchemaIosUrl(getResources().getString(R.string.UniqueKeyandroid));
        String re=gson.toJson(sort);
        request.add("content", re);
        Log.e("3939",re);
        InnovationClient.getInstance().post(AboutVersonListActivity.this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				Log.e("6226",new String(arg2));
				try {
					JSONObject jsonObject= new JSONObject(new String(arg2));
					String       ResultMessage = jsonObject.getString("ResultMessage");
					// "1000" marks success; the whole body is then parsed a second time, into the
					// bean that holds the version list.
					if (ResultMessage.equals("1000")) {
						GetVersionListResuletbean resulet=gson.fromJson(new String(arg2), GetVersionListResuletbean.class);
						AboutVersonListAdapater ada=new AboutVersonListAdapater(AboutVersonListActivity.this,resulet.getReturnValue());
						listview.setAdapter(ada);
					} else {
				    	String resultmessage = jsonObject.getString("ResultMessage");
						// Any other code is converted to a double and handed to ResultDealWith
						// together with this activity.
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),AboutVersonListActivity.this);
					}
				}catch (JSONException e) {
					// A reply that is not valid JSON, or has no ResultMessage, only prints the
					// trace and leaves the list without an adapter.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A network failure is only logged; the user sees no message and the list stays
				// empty.
				Log.e("weather-result", "请求失败");
			}
		});
		
	}
	private void initView() {
		back=(TextView) findViewById(R.id.about_versonlist_back);
		listview=(ListView) findViewById(R.id.about_versonlist_list);
	}

}
