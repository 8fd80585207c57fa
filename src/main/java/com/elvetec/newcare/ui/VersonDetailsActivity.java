/*
 * Fetches version update information from a configured server address and renders the returned
 * HTML page in a WebView. onCreate reads the version number, binds the views, and then starts the
 * asynchronous request. The response handler later writes into the web field, so initView has to
 * run before initList. The back label only finishes the activity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.modle.ver_info;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class VersonDetailsActivity extends Activity {

	TextView back;

	WebView web;

	Gson gson = new Gson();

	long versonNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verson_details);
		// When the extra is missing, versonNum is 0, and that 0 is sent as the update version
		// number.
		versonNum = getIntent().getLongExtra("versonnum", 0);
		initView();
		initList();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/** 获取版本更新信息 */
	private void initList() {
		String uniqueKey_android = CFLConfig.config.getConfig()
				.getUniqueKeyandroid();
		String subKey_android = CFLConfig.config.getConfig()
				.getSubKeyandroid();
		String url = CFLConfig.config.getConfig().getVer_info();
		// The request body is a single form field named content, holding the ver_info object
		// serialized as JSON with the config keys and versonNum.
		RequestParams request = new RequestParams();
		ver_info sort = new ver_info();
		sort.setSv("YOUR_SV");
		sort.setSc("YOUR_SC");
		sort.setUpdateVerNum(versonNum);
		sort.setUniqueKey(uniqueKey_android);
		sort.setSubKey(subKey_android);
		Gson gson = new Gson();
		String re = gson.toJson(sort);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("5885", new String(responseBody));
						String returnValue = new String(responseBody);
						try {
							JSONObject json = new JSONObject(returnValue);
							// Only a ResultMessage of "1000" counts as success. ReturnValue is
							// itself a JSON string, so it is parsed a second time to reach
							// VersionHtml.
							if (json.getString("ResultMessage").equals("1000")) {
								JSONObject jsons = new JSONObject(
										json.getString("ReturnValue"));
								web.loadDataWithBaseURL(null, jsons.getString("VersionHtml"), "text/html", "utf-8", null);
							} else {
								String resultmessage = json
										.getString("ResultMessage");
								// Any other result code is parsed as a number and handed, together
								// with this activity, to ResultDealWith for handling.
								ResultDealWith.resultDeailWith(Double
										.parseDouble(resultmessage),
										VersonDetailsActivity.this);
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and the WebView stays empty.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Log.e("weather-result", "请求失败");
						// Transport failures show an alert instead of leaving the page silently
						// blank.
						utils.alert("网络不可用，请检查网络环境",
								VersonDetailsActivity.this);
					}
				});
	}

	private void initView() {
		back = (TextView) findViewById(R.id.verson_details_back);
		web = (WebView) findViewById(R.id.verson_details_web);
	}
}
