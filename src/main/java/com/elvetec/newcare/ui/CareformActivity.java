/*
 * Loads the list of people the signed-in user cares for and shows it, or an empty-state layout.
 * onCreate finds the views, then initList posts the stored user name and token as a JSON "content"
 * field. On a "1000" result with a non-empty ReturnValue the list is shown and also copied into
 * the static unlist. When the response isn't parseable JSON or the request fails, the last copy in
 * unlist is shown instead, if it holds any items. Since unlist is static, that copy outlives this
 * activity instance.
 */
package com.elvetec.newcare.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.CareFromAdapter;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
import com.elvetec.newcare.bean.GetCareMyselfUserRequest;
import com.elvetec.newcare.bean.GetCareUsers.GetCareUser;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.SharedPreference;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CareformActivity extends AppCompatActivity implements View.OnClickListener {
	private LinearLayout back, empty_mail;

	private CareFromAdapter adapter;
	private ListView mail_details_list;
	private List<GetCareMyselfUserBean> list;
	private Gson gson = new Gson();

	/**
	 * Static copy of the last non-empty result, built as a new ArrayList so it is a separate list
	 * object from list.
	 */
	public static List<GetCareMyselfUserBean> unlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		initview();
		initList();
	}

	private void initList() {
		String urls = RequestUrl.getGetCareMyselfUser();
		RequestParams requests = new RequestParams();
		GetCareUser sorts = new GetCareUser();

		sorts.setSv("YOUR_CARE_USER_SV_KEY");
		sorts.setSc("YOUR_SC_KEY");
		sorts.setUN(SharedPreference.readUn(this));
		sorts.setAccessToken(SharedPreference.readToken(this));
		String res = gson.toJson(sorts);
		requests.add("content", res);

		InnovationClient.getInstance().post(this, urls, requests, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String returnvalue = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(returnvalue);
					// A ResultMessage other than "1000" changes nothing on screen.
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						// getString returns the value as text, so only zero-length text takes this
						// branch; an empty JSON array comes back as "[]" (length 2) and reaches
						// the size check below.
						if (jsonObject.getString("ReturnValue").length() == 0) {
							empty_mail.setVisibility(View.VISIBLE);
							mail_details_list.setVisibility(View.GONE);
						} else {


							GetCareMyselfUserRequest getCareMyselfUserRequest =
									gson.fromJson(new String(responseBody), GetCareMyselfUserRequest.class);

							if (getCareMyselfUserRequest.getReturnValue().size() > 0) {
								empty_mail.setVisibility(View.GONE);
								mail_details_list.setVisibility(View.VISIBLE);
								list = getCareMyselfUserRequest.getReturnValue();
								// Replaced, not appended to, so unlist always mirrors the latest
								// non-empty result.
								unlist =new ArrayList<>();
								unlist.addAll(list);
								adapter = new CareFromAdapter(list, CareformActivity.this);
								mail_details_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								empty_mail.setVisibility(View.VISIBLE);
								mail_details_list.setVisibility(View.GONE);
							}
						}

					}
				} catch (JSONException e) {
					// Also reached when ResultMessage or ReturnValue is missing from the body,
					// since getString throws JSONException for absent keys.
					e.printStackTrace();
					// fall back to the last successfully loaded list
					if (unlist != null && unlist.size()!=0){
						empty_mail.setVisibility(View.GONE);
						mail_details_list.setVisibility(View.VISIBLE);

						// The adapter is given the static unlist itself, not a further copy.
						adapter = new CareFromAdapter(unlist, CareformActivity.this);
						mail_details_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure with no earlier data, the views stay as the layout left them.
				Log.e("weather-result", "请求失败");
				// fall back to the last successfully loaded list
				if (unlist != null && unlist.size()!=0){
					empty_mail.setVisibility(View.GONE);
					mail_details_list.setVisibility(View.VISIBLE);

					adapter = new CareFromAdapter(unlist, CareformActivity.this);
					mail_details_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.back);
		empty_mail = (LinearLayout) findViewById(R.id.empty_mail);
		mail_details_list = (ListView) findViewById(R.id.mail_details_list);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
