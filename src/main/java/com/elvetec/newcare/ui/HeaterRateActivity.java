/*
 * Shows a cared-for user's heart-rate readings: a header with the newest reading plus the owner's
 * name, photo and battery, and below it a list of older readings loaded by pulling up. onCreate
 * binds the views and seeds the header from PositioningActivty's cached device info, then asks the
 * server for fresh device info through myinfoinit. Pages of readings come from GetDeviceHeartRate
 * through initList or initLists, chosen by the "ismian" extra. Both keep their results in
 * ReturnValue, whose null state marks that no page has arrived yet. The first reading of the first
 * page fills the header and is removed, so the list holds only the readings after it.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.HeaterRateListAdapater;
import com.elvetec.newcare.bean.GetCareUserDeviceInfo;
import com.elvetec.newcare.bean.GetCareUserDeviceInfoResulet;
import com.elvetec.newcare.bean.GetDeviceHeartRate;
import com.elvetec.newcare.bean.GetDeviceSOSUserResulet;
import com.elvetec.newcare.bean.GetDeviceSOSUserResuletBean;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaterRateActivity extends Activity implements View.OnClickListener {
	//返回
	TextView back;
	//名字
	TextView named;
	//电量
	TextView dl;
	//时间
	TextView riqi;
	//心率正常或者过快过慢
	TextView isquick;
	//头像
	ImageView headerphoto;
	//心率值
	TextView rate_num;
	//每分钟
	TextView danwei;
	//下拉刷新列表
	PullToRefreshListView refreshListView;
	/**
	 * Value of the "from" extra; 2 relabels the back control in initView, so it must be read
	 * before initView runs.
	 */
	private int from;
	/**
	 * Readings shown in the list. It stays null until a non-empty page arrives; empty after that
	 * means the first page held only the header reading.
	 */
	ArrayList<GetDeviceSOSUserResuletBean> ReturnValue;
	//背景
	ImageView bgi;
	/**
	 * Built once, when the first page arrives; later pages only notify it.
	 */
	HeaterRateListAdapater ada;
	Gson gson = new Gson();
	/**
	 * Heart rate and measure time of the reading moved into the header. lasttime is the paging key
	 * when ReturnValue is empty, and lastheart is redrawn when a later page comes back empty.
	 */
	int lastheart=0;
	long lasttime=0;
	/**
	 * Value of the "ismian" extra; 1 routes pull-up loads to initLists, anything else to initList.
	 */
	int maingoto = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.heatr_rate);
		// Both extras are read before initView, because initView checks from.
		maingoto = getIntent().getIntExtra("ismian", 0);
		from = getIntent().getIntExtra("from", 0);
		initView();
		initClick();
		myinfoinit();
		// Only a pull from the list's end triggers a load, and each load asks for the page after
		// the readings already held.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setSelected(true);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.e("1231", "xiala");
						if(maingoto==1){
							initLists();
						}else{
							initList();
						}
					}
				});
		// After 200 ms the list enters its refreshing state without scrolling. The library then
		// calls onPullUpToRefresh, so the first page loads with no gesture from the user.
		new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				refreshListView.setRefreshing(false);
				return false;
			}
		}).sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * Only the back control gets a click handler, and onClick finishes the activity for it.
	 */
	private void initClick() {
		back.setOnClickListener(this);
	}

	/**
	 * Requests the next page and merges it. The first non-empty reply becomes ReturnValue and
	 * fills the header; later replies are appended. The spinner is ended whatever the reply.
	 */
	private void initList() {
		String url = String.format("%s/api/GetDeviceHeartRate?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetDeviceHeartRate sort = new GetDeviceHeartRate();
		sort.setSv("YOUR_HEART_RATE_SV");
		sort.setSc("YOUR_SC");
		sort.setUN(SharedPreference.readUn(HeaterRateActivity.this));
		sort.setAccessToken(SharedPreference.readToken(HeaterRateActivity.this));
		// Paging key is the measure time of the oldest reading held, or 0 for the first page. If
		// the first page held one reading, the list is empty after its removal, and the header
		// reading's time is sent.
		if (ReturnValue != null) {
			if (ReturnValue.size() > 0) {
				sort.setTS(ReturnValue.get(ReturnValue.size() - 1)
						.getMeasureTime());
			} else {
				sort.setTS(lasttime);
			}

		} else {
			sort.setTS(0l);
		}
		// At most four readings are asked for per request.
		sort.setCount(4);
		// Device and owner come from the launching intent; a missing "oweruserid" extra sends 0.
		String deviceid=getIntent().getStringExtra("deviceid");
		sort.setDeviceID(deviceid);
		int careuserid=getIntent().getIntExtra("oweruserid",0);
		sort.setCareUserID(careuserid);
		String re = gson.toJson(sort);
		// The server receives the JSON form of sort in the single form field "content".
		request.add("content", re);
		InnovationClient.getInstance().post(HeaterRateActivity.this, url,
				request, new AsyncHttpResponseHandler() {

				
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("5665", new String(responseBody));
						// The spinner is stopped before parsing, so a malformed body still ends
						// the refresh.
						refreshListView.onRefreshComplete();
						try {
							JSONObject jsonObject = new JSONObject(
									new String(responseBody));
							String resultmessage = jsonObject.getString("ResultMessage");
							// Only a ResultMessage of "1000" is read further; any other value is
							// dropped here, unlike in myinfoinit.
							if (resultmessage.equals("1000")) {
								GetDeviceSOSUserResulet rsulet = gson.fromJson(
										new String(responseBody),
										GetDeviceSOSUserResulet.class);
								if (rsulet.getReturnValue() != null
										&& rsulet.getReturnValue().size() > 0) {
									ArrayList<GetDeviceSOSUserResuletBean> res = rsulet
											.getReturnValue();
									// A null ReturnValue means this is the first page; its first
									// reading becomes the header.
									if (ReturnValue == null) {
										ReturnValue = res;
										if (ReturnValue != null
												&& ReturnValue.size() > 0) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													rate_num.setText(""
															+ ReturnValue
																	.get(0)
																	.getHeartRate());
													danwei.setText("次/分");
													try {
														// Today's readings get a "今天" line above the time.
														// In both branches every space in the formatted time
														// is replaced by the weekday with spaces around it,
														// so "A B" becomes "A weekday B". A formatting
														// exception is caught, leaving riqi as it was while
														// rate and status still update.
														if(utils.IsToday(utils.LongtoStr(ReturnValue.get(0).getMeasureTime()))){
															String date = utils.LongtoStrNh(ReturnValue
																	.get(0).getMeasureTime());
															String zhou = utils.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
															String Str = date.replace(" ", " "+zhou+" ");
															StringBuffer buf = new StringBuffer(); 
															buf.append("今天\n" + Str);
															riqi.setText(buf.toString());
															riqi.setVisibility(View.VISIBLE);
														}else{
															String date = utils.LongtoStrNh(ReturnValue
																	.get(0).getMeasureTime());
															String zhou = utils.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
															String Str = date.replace(" ", " "+zhou+" ");
															StringBuffer buf = new StringBuffer(); 
															buf.append(Str);
															riqi.setText(buf.toString());
															riqi.setVisibility(View.VISIBLE);
														}
														
													} catch (Exception e) {
														e.printStackTrace();
													}

													// Rates under 60 count as slow and rates above 100
													// as fast, with both bounds counted as normal: 59 is
													// slow, 60 and 100 are normal, 101 is fast. Each
													// case also swaps the background image.
													if (ReturnValue.get(0)
															.getHeartRate() < 60) {
														isquick.setText("心率过慢");
														bgi.setImageResource(R.mipmap.xlvgm_03);
													} else if (ReturnValue.get(
															0).getHeartRate() > 100) {
														isquick.setText("心率过快");
														bgi.setImageResource(R.mipmap.xlvgk_03);
													} else {
														isquick.setText("心率正常");
														bgi.setImageResource(R.mipmap.xlvzc_03);
													}

												}
											});
										}
										// The header reading is saved for the paging fallback and
										// for redrawing when a later page is empty. It is then
										// dropped so the list starts at the second reading.
										lastheart=ReturnValue.get(0).getHeartRate();
										lasttime=ReturnValue.get(0).getMeasureTime();
										ReturnValue.remove(0);
										// The adapter is built over ReturnValue, and later pages
										// appended to that list are announced through
										// notifyDataSetChanged.
										ada = new HeaterRateListAdapater(
												ReturnValue,
												HeaterRateActivity.this);
										refreshListView.setAdapter(ada);
									} else {
										// Later pages are appended in arrival order after the
										// readings already held.
										ReturnValue.addAll(res);
										if (ada != null) {
											ada.notifyDataSetChanged();
										}
									}
								} else {
									// The page is empty or missing. If a page was loaded before,
									// the header rate is redrawn from lastheart. Otherwise the
									// header switches to a grey "暂无数据" state with the no-data
									// background.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (ReturnValue != null) {
												rate_num.setText(""
														+ lastheart);
												danwei.setText("次/分");
											} else {
												bgi
														.setImageResource(R.mipmap.xlvwu_03);
												rate_num.setText("暂无数据");
												rate_num.setTextSize(40);
												rate_num.setPadding(0, 100, 0,
														0);
												rate_num
														.setTextColor(Color
																.rgb(105, 105,
																		105));
											}
										}
									});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// Failure only ends the spinner. ReturnValue is untouched, so the next pull
					// resends the same paging key.
					Log.e("weather-result", "请求失败");
					refreshListView.onRefreshComplete();
				}
			});

	}

	/**
	 * Binds the views and pre-fills the header from PositioningActivty's static device info, when
	 * present, before myinfoinit's reply overwrites it.
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.heater_back);
		named = (TextView) findViewById(R.id.heater_named);
		dl = (TextView) findViewById(R.id.heater_dl);
		riqi = (TextView) findViewById(R.id.heater_riqi);
		headerphoto = (ImageView) findViewById(R.id.heater_photo);
		rate_num = (TextView) findViewById(R.id.heater_rate_num);
		isquick = (TextView) findViewById(R.id.heater_rate_isquick);
		refreshListView = (PullToRefreshListView) findViewById(R.id.heater_rate_pulltorelsh);
		bgi = (ImageView) findViewById(R.id.heater_bgi);
		danwei = (TextView) findViewById(R.id.textView3);
		if (from == 2) {
			back.setText("返回");
		}
		if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
			if (PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserHeadPhoto() != null) {
				utils.uploadimageview(
						headerphoto,
						PositioningActivty.getCareUserDeviceInfoResulet
								.getOwnerUserHeadPhoto(), "", this);
			}
			// The name falls back from OwnerUserNamed to OwnerUserName when the first is null or
			// empty, then to OwnerUserPhone with no check.
			if (PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserNamed() != null
					&& !PositioningActivty.getCareUserDeviceInfoResulet
							.getOwnerUserNamed().equals("")) {
				named.setText(PositioningActivty
						.getCareUserDeviceInfoResulet.getOwnerUserNamed());
			} else if (PositioningActivty
					.getCareUserDeviceInfoResulet.getOwnerUserName() != null
					&& !PositioningActivty
							.getCareUserDeviceInfoResulet.getOwnerUserName()
							.equals("")) {
				named.setText(PositioningActivty
						.getCareUserDeviceInfoResulet.getOwnerUserName());
			} else {
				named.setText(PositioningActivty
						.getCareUserDeviceInfoResulet.getOwnerUserPhone());
			}
			// A battery above 0 shows as a percentage with an icon on the right, bounded at its
			// minimum size; for example 85 gives "85% ". Zero or less shows "状态未知".
			if (PositioningActivty
					.getCareUserDeviceInfoResulet.getBattery() > 0) {
				dl.setText(PositioningActivty
						.getCareUserDeviceInfoResulet.getBattery()
						+ "% ");
				Drawable drawable1 = getResources().getDrawable(R.mipmap.dl);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				dl.setCompoundDrawables(null, null, drawable1, null);
			} else {
				dl.setText("状态未知");
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heater_back:
			finish();
			break;
		}
	}
	/**
	 * Builds the same request and handles the reply in the same way as initList; it runs when
	 * maingoto is 1.
	 */
	private void initLists() {
		String url = String.format("%s/api/GetDeviceHeartRate?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetDeviceHeartRate sort = new GetDeviceHeartRate();
		sort.setSv("YOUR_HEART_RATE_SV");
		sort.setSc("YOUR_SC");
		sort.setUN(SharedPreference.readUn(HeaterRateActivity.this));
		sort.setAccessToken(SharedPreference.readToken(HeaterRateActivity.this));
		// Same paging key rule as in initList: the last held reading's time, lasttime when the
		// list is empty, 0 before any page.
		if (ReturnValue != null) {
			if (ReturnValue.size() > 0) {
				sort.setTS(ReturnValue.get(ReturnValue.size() - 1)
						.getMeasureTime());
			} else {
				sort.setTS(lasttime);
			}

		} else {
			sort.setTS(0l);
		}
		sort.setCount(4);
		sort.setDeviceID(getIntent().getStringExtra("deviceid"));
		sort.setCareUserID(getIntent().getIntExtra("oweruserid",0));
		String re = gson.toJson(sort);
		request.add("content", re);
		InnovationClient.getInstance().post(HeaterRateActivity.this, url,
				request, new AsyncHttpResponseHandler() {

				
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("5665", new String(responseBody));
						refreshListView.onRefreshComplete();
						try {
							JSONObject jsonObject = new JSONObject(
									new String(responseBody));
							String resultmessage = jsonObject.getString("ResultMessage");
							if (resultmessage.equals("1000")) {
								GetDeviceSOSUserResulet rsulet = gson.fromJson(
										new String(responseBody),
										GetDeviceSOSUserResulet.class);
								if (rsulet.getReturnValue() != null
										&& rsulet.getReturnValue().size() > 0) {
									ArrayList<GetDeviceSOSUserResuletBean> res = rsulet
											.getReturnValue();
									if (ReturnValue == null) {
										ReturnValue = res;
										if (ReturnValue != null
												&& ReturnValue.size() > 0) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													rate_num.setText(""
															+ ReturnValue
																	.get(0)
																	.getHeartRate());
													danwei.setText("次/分");
													try {
														if(utils.IsToday(utils.LongtoStr(ReturnValue.get(0).getMeasureTime()))){
															String date = utils.LongtoStrNh(ReturnValue
																	.get(0).getMeasureTime());
															String zhou = utils.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
															String Str = date.replace(" ", " "+zhou+" ");
															StringBuffer buf = new StringBuffer(); 
															buf.append("今天\n" + Str);
															riqi.setText(buf.toString());
															riqi.setVisibility(View.VISIBLE);
														}else{
															String date = utils.LongtoStrNh(ReturnValue
																	.get(0).getMeasureTime());
															String zhou = utils.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
															String Str = date.replace(" ", " "+zhou+" ");
															StringBuffer buf = new StringBuffer(); 
															buf.append(Str);
															riqi.setText(buf.toString());
															riqi.setVisibility(View.VISIBLE);
														}
														
													} catch (Exception e) {
														e.printStackTrace();
													}

													if (ReturnValue.get(0)
															.getHeartRate() < 60) {
														isquick.setText("心率过慢");
														bgi.setImageResource(R.mipmap.xlvgm_03);
													} else if (ReturnValue.get(
															0).getHeartRate() > 100) {
														isquick.setText("心率过快");
														bgi.setImageResource(R.mipmap.xlvgk_03);
													} else {
														isquick.setText("心率正常");
														bgi.setImageResource(R.mipmap.xlvzc_03);
													}

												}
											});
										}
										lastheart=ReturnValue.get(0).getHeartRate();
										lasttime=ReturnValue.get(0).getMeasureTime();
										ReturnValue.remove(0);
										ada = new HeaterRateListAdapater(
												ReturnValue,
												HeaterRateActivity.this);
										refreshListView.setAdapter(ada);
									} else {
										ReturnValue.addAll(res);
										if (ada != null) {
											ada.notifyDataSetChanged();
										}
									}
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (ReturnValue != null) {
												rate_num.setText(""
														+ lastheart);
												danwei.setText("次/分");
											} else {
												bgi
														.setImageResource(R.mipmap.xlvwu_03);
												rate_num.setText("暂无数据");
												rate_num.setTextSize(40);
												rate_num.setPadding(0, 100, 0,
														0);
												rate_num
														.setTextColor(Color
																.rgb(105, 105,
																		105));
											}
										}
									});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					Log.e("weather-result", "请求失败");
					refreshListView.onRefreshComplete();
				}
			});

	}
	/**
	 * 获取我的信息
	 */
	private void myinfoinit() {
		// Posts GetCareUserDeviceInfo for the intent's device and redraws the name, photo and
		// battery from the reply, using the same rules initView applies to the cached copy.
		String url = String.format("%s/api/GetCareUserDeviceInfo?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		GetCareUserDeviceInfo getCareUserDeviceInfo = new GetCareUserDeviceInfo();
		getCareUserDeviceInfo.setSc("YOUR_SC");
		getCareUserDeviceInfo.setSv("YOUR_DEVICE_INFO_SV");
		getCareUserDeviceInfo.setUN(SharedPreference
				.readUn(HeaterRateActivity.this));
		getCareUserDeviceInfo.setAccessToken(SharedPreference
				.readToken(HeaterRateActivity.this));
		getCareUserDeviceInfo.setDeviceID(getIntent().getStringExtra("deviceid"));
		String re = gson.toJson(getCareUserDeviceInfo);
		request.add("content", re);
		InnovationClient.getInstance().post(HeaterRateActivity.this, url,
				request, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("0000", new String(responseBody));
						try {
							JSONObject jsonObject = new JSONObject(new String(
									responseBody));
							String resultmessage = jsonObject.getString("ResultMessage");
							if (resultmessage.equals("1000")) {
								// ReturnValue is read as a string and parsed a second time. A
								// missing field throws JSONException, which is caught below and
								// leaves the header unchanged.
								GetCareUserDeviceInfoResulet getCareUserDeviceInfoResulet = gson
										.fromJson(
												jsonObject
														.getString("ReturnValue"),
												GetCareUserDeviceInfoResulet.class);
								if (getCareUserDeviceInfoResulet != null) {
									if (getCareUserDeviceInfoResulet
											.getOwnerUserHeadPhoto() != null) {
										utils.uploadimageview(
												headerphoto,
												getCareUserDeviceInfoResulet
														.getOwnerUserHeadPhoto(),
												"", HeaterRateActivity.this);
									}
									if (getCareUserDeviceInfoResulet
											.getOwnerUserNamed() != null
											&& !getCareUserDeviceInfoResulet
													.getOwnerUserNamed()
													.equals("")) {
										named
												.setText(getCareUserDeviceInfoResulet
														.getOwnerUserNamed());
									} else if (getCareUserDeviceInfoResulet
											.getOwnerUserName() != null
											&& !getCareUserDeviceInfoResulet
													.getOwnerUserName().equals(
															"")) {
										named
												.setText(getCareUserDeviceInfoResulet
														.getOwnerUserName());
									} else {
										named
												.setText(getCareUserDeviceInfoResulet
														.getOwnerUserPhone());
									}
									if (getCareUserDeviceInfoResulet
											.getBattery() > 0) {
										dl.setText(getCareUserDeviceInfoResulet
												.getBattery() + "% ");
										Drawable drawable1 = getResources()
												.getDrawable(R.mipmap.dl);
										drawable1.setBounds(0, 0,
												drawable1.getMinimumWidth(),
												drawable1.getMinimumHeight());
										dl.setCompoundDrawables(null, null,
												drawable1, null);
									} else {
										dl.setText("状态未知");
									}

								}
							} else {
								// Any other ResultMessage is parsed as a number and handed to
								// ResultDealWith.
								String resultmessage1 = jsonObject
										.getString("ResultMessage");
								ResultDealWith.resultDeailWith(
										Double.parseDouble(resultmessage1),
										HeaterRateActivity.this);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("weather-result", "请求失败");
						// Unlike the heart-rate loads, a failed device-info request tells the user
						// the network is unavailable.
						utils.alert("网络不可用，请检查网络环境",
								HeaterRateActivity.this);

					}
				});
	}
}
