/*
 * Disease search screen that combines three hot-disease shortcuts passed in the intent, a search
 * history stored as JSON through SharedPreference, and live server results that refresh as the
 * user types. Each text change hides the hot and history panels and calls searchtext, which posts
 * a JSON request and fills the result list. Tapping a result adds it to the history unless its
 * name is already there, then opens DiseaseDetailActivity. The history is stored oldest-first and
 * reversed for display in initView and onRestart, and the clear button overwrites it with an empty
 * list.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DiseaseSearchListAdapater;
import com.elvetec.newcare.bean.DiseaseGetDiseasesByDiseaseName;
import com.elvetec.newcare.bean.DiseaseGetHotDiseases;
import com.elvetec.newcare.bean.DiseaseGetHotDiseasesbean;
import com.elvetec.newcare.bean.SearchHostoyList;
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

public class DiseaseSeachActivity extends Activity implements
		View.OnClickListener {
	EditText search;
	TextView back;
	LinearLayout hotsearch;
	TextView hotsearchtx1;
	TextView hotsearchtx2;
	TextView hotsearchtx3;
	RelativeLayout searchHostoy;
	TextView Hostoydel;
	ListView hostoylist;
	LinearLayout resuletlin;
	ListView resuletlist;
	LinearLayout noreslin;
	LinearLayout havereslin;
	TextView hinttext;
	/**
	 * Disease IDs for the three hot-search labels, read from the rmid1 to rmid3 extras and sent as
	 * DiseaseID when the matching label is clicked.
	 */
	String hotid1;
	String hotid2;
	String hotid3;

	/**
	 * Shared by history reads and writes, the request body and the response mapping.
	 */
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden so the hot searches and history are visible first.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.diseasesearch);
		hotid1 = getIntent().getStringExtra("rmid1");
		hotid2 = getIntent().getStringExtra("rmid2");
		hotid3 = getIntent().getStringExtra("rmid3");
		// initView must run first because initClick attaches listeners to the views it looks up.
		initView();
		initClick();

	}

	private void initClick() {
		hotsearchtx1.setOnClickListener(this);
		hotsearchtx2.setOnClickListener(this);
		hotsearchtx3.setOnClickListener(this);
		Hostoydel.setOnClickListener(this);
		back.setOnClickListener(this);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length test uses the untrimmed text, so a lone space still calls searchtext,
				// with an empty name.
				if (s.toString().length() > 0) {
					hotsearch.setVisibility(View.GONE);
					searchHostoy.setVisibility(View.GONE);
					searchtext(s.toString().trim());
				} else {
					hotsearch.setVisibility(View.VISIBLE);
					searchHostoy.setVisibility(View.VISIBLE);
					hinttext.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false lets the keyboard's default handling of the action continue
				// after the hint is shown.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hinttext.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		resuletlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DiseaseGetHotDiseasesbean bean = (DiseaseGetHotDiseasesbean) parent.getAdapter().getItem(position);
				String list = SharedPreference.readsearchhostoylist(DiseaseSeachActivity.this);
				SearchHostoyList res = gson.fromJson(list, SearchHostoyList.class);
				// An empty stored string means no history yet, so res is replaced by a new list
				// holding only this bean.
				if (list.length() == 0){
					ArrayList<DiseaseGetHotDiseasesbean> lists = new ArrayList<DiseaseGetHotDiseasesbean>();
					lists.add(bean);
					res = new SearchHostoyList();
					res.setList(lists);
					SharedPreference.writesearchhostoylist(DiseaseSeachActivity.this,gson.toJson(res));
				}else {
					// only store names not yet in the history
					boolean fal = false;
					// Entries match by disease name alone, so a second entry with the same name
					// but another ID is not stored.
					for (int a = 0;a<res.getList().size();a++){
						if (res.getList().get(a).getDiseaseName().equals(bean.getDiseaseName())){
							fal = true;
						}
					}
					if (!fal){
						// New entries go at the end; the display code reverses the list so they
						// appear first.
						res.getList().add(bean);
						SharedPreference.writesearchhostoylist(DiseaseSeachActivity.this,gson.toJson(res));
					}
				}
				Intent in = new Intent(DiseaseSeachActivity.this,DiseaseDetailActivity.class);
				in.putExtra("DiseaseID",bean.getDiseaseID());
				in.putExtra("goto",4);
				startActivity(in);
			}
		});
		hostoylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				DiseaseGetHotDiseasesbean res = (DiseaseGetHotDiseasesbean) adapterView.getAdapter().getItem(position);
				// Setting the text fires the TextWatcher, so choosing a history entry runs a
				// search for that name.
				search.setText(res.getDiseaseName());
			}
		});
	}

	/**
	 * Posts the request fields as one JSON string in the "content" parameter. Each keystroke calls
	 * this, and a response replaces the result adapter only while its name is still the text typed.
	 */
	public void searchtext(final String diseaname) {
		String url = String.format("%s/api/DiseaseGetDiseasesByDiseaseName?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		DiseaseGetDiseasesByDiseaseName diseaseGetDiseasesByDiseaseName = new DiseaseGetDiseasesByDiseaseName();
		diseaseGetDiseasesByDiseaseName.setSc("SC_PLACEHOLDER");
		diseaseGetDiseasesByDiseaseName.setSv("SV_PLACEHOLDER");
		// The request carries the stored user name and access token along with the typed name.
		diseaseGetDiseasesByDiseaseName.setUN(SharedPreference.readUn(this));
		diseaseGetDiseasesByDiseaseName.setAccessToken(SharedPreference.readToken(this));
		diseaseGetDiseasesByDiseaseName.setDiseaseName(diseaname);
		String re = gson.toJson(diseaseGetDiseasesByDiseaseName);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url,request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				// Drops stale replies: typing "a" then "ab" sends two requests, and if the "a"
				// reply arrives after "ab" is in the box it is ignored, so it cannot overwrite the
				// newer results.
				if (!diseaname.equals(search.getText().toString().trim())) {
					return;
				}
				String result = new String(responseBody);
				Log.e("2323", result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// "1000" is treated as success; any other ResultMessage is parsed as a number
					// and handed to ResultDealWith.
					if (jsonObject.getString("ResultMessage").equals("1000")) {
						DiseaseGetHotDiseases res = gson.fromJson(result, DiseaseGetHotDiseases.class);
						// A null or empty ReturnValue shows the no-result panel inside the result
						// area instead of the list.
						if (res.getReturnValue() != null && res.getReturnValue().size() > 0) {
							resuletlin.setVisibility(View.VISIBLE);
							noreslin.setVisibility(View.GONE);
							havereslin.setVisibility(View.VISIBLE);
							// A new adapter is built for every accepted reply, replacing the
							// previous results.
							DiseaseSearchListAdapater ada = new DiseaseSearchListAdapater(res.getReturnValue(), DiseaseSeachActivity.this);
							resuletlist.setAdapter(ada);
						} else {
							noreslin.setVisibility(View.VISIBLE);
							havereslin.setVisibility(View.GONE);
							resuletlin.setVisibility(View.VISIBLE);
						}
					} else {
						String resultMessage = jsonObject
								.getString("ResultMessage");
						ResultDealWith.resultDeailWith(
								Double.parseDouble(resultMessage), DiseaseSeachActivity.this);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// Any failed request only logs and shows an alert; the lists keep their current
				// content.
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境",DiseaseSeachActivity.this);
			}
		});
	}

	private void initView() {
		search = (EditText) findViewById(R.id.seach_edit);
		back = (TextView) findViewById(R.id.seach_back);
		hotsearch = (LinearLayout) findViewById(R.id.search_rmlin);
		hotsearchtx1 = (TextView) findViewById(R.id.hot_tx1);
		hotsearchtx2 = (TextView) findViewById(R.id.hot_tx2);
		hotsearchtx3 = (TextView) findViewById(R.id.hot_tx3);
		searchHostoy = (RelativeLayout) findViewById(R.id.search_lslin);
		Hostoydel = (TextView) findViewById(R.id.search_qc);
		hostoylist = (ListView) findViewById(R.id.search_list);
		resuletlin = (LinearLayout) findViewById(R.id.search_resuletlin);
		resuletlist = (ListView) findViewById(R.id.search_resuletlist);
		noreslin = (LinearLayout) findViewById(R.id.search_resuletnores);
		havereslin = (LinearLayout) findViewById(R.id.search_resuletlistlin);
		hinttext = (TextView) findViewById(R.id.hinttext);
		// The hot-search labels show the names from the rm1 to rm3 extras.
		hotsearchtx1.setText(getIntent().getStringExtra("rm1"));
		hotsearchtx2.setText(getIntent().getStringExtra("rm2"));
		hotsearchtx3.setText(getIntent().getStringExtra("rm3"));
		hotsearchtx1.setVisibility(View.VISIBLE);
		hotsearchtx2.setVisibility(View.VISIBLE);
		hotsearchtx3.setVisibility(View.VISIBLE);

		String list = SharedPreference.readsearchhostoylist(this);
		if (list.length() > 0) {
			SearchHostoyList res = gson.fromJson(list, SearchHostoyList.class);
			if (res.getList() != null && res.getList().size() > 0) {
				ArrayList<DiseaseGetHotDiseasesbean> lists = res.getList();
				// show the newest entries first
				ArrayList<DiseaseGetHotDiseasesbean> newlists = new ArrayList<DiseaseGetHotDiseasesbean>();
				// Reverses the stored order, so a history stored as [A, B, C] is listed C, B, A.
				for (int i = lists.size()-1;i>=0;i--){
					newlists.add(lists.get(i));
				}
				searchHostoy.setVisibility(View.VISIBLE);
				DiseaseSearchListAdapater ada = new DiseaseSearchListAdapater(newlists, this);
				hostoylist.setAdapter(ada);
			} else {
				// A stored history whose list is null or empty hides the panels, the same as
				// having no stored string.
				resuletlin.setVisibility(View.GONE);
				searchHostoy.setVisibility(View.GONE);
			}

		}else {
			searchHostoy.setVisibility(View.GONE);
			resuletlin.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.seach_back:
			this.finish();
			break;
		case R.id.hot_tx1:
			in = new Intent(this, DiseaseDetailActivity.class);
			in.putExtra("DiseaseID",hotid1);
			in.putExtra("goto",4);
			startActivity(in);
			break;
		case R.id.hot_tx2:
			in = new Intent(this, DiseaseDetailActivity.class);
			in.putExtra("DiseaseID",hotid2);
			in.putExtra("goto", 4);
			startActivity(in);
			break;
		case R.id.hot_tx3:
			in = new Intent(this, DiseaseDetailActivity.class);
			in.putExtra("DiseaseID",hotid3);
			in.putExtra("goto", 4);
			startActivity(in);
			break;
		// Reads the stored object first so that its other fields are written back while its list
		// is replaced with an empty one.
		case R.id.search_qc:
			String list = SharedPreference.readsearchhostoylist(this);
			SearchHostoyList res = gson.fromJson(list, SearchHostoyList.class);
			if (res == null) {
				res = new SearchHostoyList();
			}
			res.getList();
			ArrayList<DiseaseGetHotDiseasesbean> list1 = new ArrayList<DiseaseGetHotDiseasesbean>();
			res.setList(list1);
			SharedPreference.writesearchhostoylist(this,gson.toJson(res));
			searchHostoy.setVisibility(View.GONE);
			resuletlin.setVisibility(View.GONE);
			Toast toast=Toast.makeText(getApplicationContext(), "清除成功", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on return from the detail screen, where a tapped result may have been added, so the
		// history list is rebuilt; a null object or list falls back to an empty list.
		String list = SharedPreference.readsearchhostoylist(this);
		SearchHostoyList res = gson.fromJson(list, SearchHostoyList.class);
		resuletlin.setVisibility(View.VISIBLE);
		ArrayList<DiseaseGetHotDiseasesbean> lists = (res != null && res.getList() != null)
				? res.getList() : new ArrayList<DiseaseGetHotDiseasesbean>();
		ArrayList<DiseaseGetHotDiseasesbean> newlists = new ArrayList<DiseaseGetHotDiseasesbean>();
		for (int i = lists.size()-1;i>=0;i--){
			newlists.add(lists.get(i));
		}
		DiseaseSearchListAdapater ada = new DiseaseSearchListAdapater(newlists, this);
		hostoylist.setAdapter(ada);
		// The history panel is shown only when the search box is empty and at least one entry
		// exists.
		searchHostoy.setVisibility(search.getText().toString().length() == 0 && newlists.size() > 0
				? View.VISIBLE : View.GONE);
	}
}
