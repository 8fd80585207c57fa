/*
 * Shows a cared-for user's step counts: a header with the owner's photo, name and battery, today's
 * step total, and a pull-up list that pages through step records from the server. onCreate reads
 * the launch extras, binds the views and requests the device info. 200 ms later it starts a manual
 * refresh that reaches onPullUpToRefresh, which calls initList or initLists to post a
 * GetDeviceStepCount request. Each page asks for four records, keyed by the measure time of the
 * last record already loaded, and the shared ReturnValue list collects them behind the
 * MotionAdapater. Tapping the refresh icon clears ReturnValue, asks the server to refresh the
 * device's steps, then waits five seconds on a worker thread and reloads the list from the start.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.MotionAdapater;
import com.elvetec.newcare.bean.GetCareUserDeviceInfo;
import com.elvetec.newcare.bean.GetCareUserDeviceInfoResulet;
import com.elvetec.newcare.bean.GetDeviceHeartRate;
import com.elvetec.newcare.bean.GetDeviceLocation;
import com.elvetec.newcare.bean.GetDeviceStepCount;
import com.elvetec.newcare.bean.GetDeviceStepCountbean;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动
 * 
 */
public class MotionActivity extends Activity implements OnClickListener {
	/**
	 * riqi holds the date line, motioin_num the step total and danwei its unit; named and dl hold
	 * the owner's name and the battery text in the header.
	 */
	TextView back, named, dl, riqi,
	/* 运动量步数 */motioin_num,

	danwei;
	ImageView headerphoto;
	PullToRefreshListView refreshListView;
	ImageView bgi, flush;
	Gson gson = new Gson();// 解析器
	LinearLayout alert;// 刷新提示
	/**
	 * Step count of the first record of the first page loaded, shown again when a later request
	 * returns no records.
	 */
	int laststep = 0;
	/**
	 * Set by the refresh icon just before motionFlushs and cleared by the worker thread in flush
	 * once the reload is posted; flush does nothing while it is false.
	 */
	boolean isflush = false;// 设备刷新默认为否

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.motion);
		// The extras are read before initView, because initView checks from to relabel the back
		// button.
		maingoto = getIntent().getIntExtra("ismian", 0);
		from = getIntent().getIntExtra("from", 0);
		// 控件初始化
		initView();
		initClick();

		// Its reply overwrites the photo, name and battery that initView filled from
		// PositioningActivty's cached result.
		myinfoinit();
		refreshListView.setMode(Mode.PULL_FROM_END);// 上拉刷新模式
		refreshListView.setSelected(true);

		// 使刷新一直能跟随
		refreshListView.setScrollingWhileRefreshingEnabled(true);

		// The listener must be in place before the delayed setRefreshing below, which delivers the
		// first page load through onPullUpToRefresh because the mode is pull-from-end.
		refreshListView.setOnRefreshListener(onhotListRefreshListener);// 刷新监听
		// 初始化此处延长200毫秒 ui闪烁
		new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// 触发一次刷新
				refreshListView.setRefreshing(false);
				return false;
			}
		}).sendEmptyMessageDelayed(0, 200);

	}

	private void initClick() {
		flush.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing ReturnValue makes the next initList send TS 0 and rebuild the adapter
				// instead of appending to the old list.
				ReturnValue = null;
				isflush = true;
				motionFlushs();

			}
		});
		back.setOnClickListener(this);
	}

	/**
	 * 运动量刷新
	 */
	public void motionFlushs() {

// The banner stays visible until the refresh request fails or returns a code other than 1000, or
// until flush hides it five seconds after a successful one.
alert.setVisibility(View.VISIBLE);
// Alpha runs from 0 to 255, so 180 leaves the banner background partly see-through.
alert.getBackground().setAlpha(180);
		String url = String.format("%s/api/RefreshDeviceStep?App=Care",
				Config.OpenUrl);
		// 封装post数据
		RequestParams params = new RequestParams();
		// 初始化bean
		GetDeviceLocation getCareUserDeviceInfos = new GetDeviceLocation();
		getCareUserDeviceInfos.setSc("YOUR_SC");
		getCareUserDeviceInfos.setSv("YOUR_SV_REFRESH_STEP");
		getCareUserDeviceInfos.setUN(SharedPreference.readUn(this));
		getCareUserDeviceInfos.setAccessToken(SharedPreference.readToken(this));
		// The device and owner ids come from PositioningActivty's static result when it is set,
		// otherwise from the deviceid and oweruserid extras; initList always takes them from the
		// extras.
		if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
			// 设备id
			getCareUserDeviceInfos
					.setDeviceID(PositioningActivty.getCareUserDeviceInfoResulet
							.getDeviceID());
			// 被关爱人id
			getCareUserDeviceInfos
					.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet
							.getOwnerUserID());
		} else {
			getCareUserDeviceInfos.setDeviceID(getIntent().getStringExtra(
					"deviceid"));
			getCareUserDeviceInfos.setCareUserID(getIntent().getIntExtra(
					"oweruserid", 0));
		}

		// The whole bean is sent as one JSON string in the content form field, the same shape the
		// other two requests use.
		String res = gson.toJson(getCareUserDeviceInfos);
		params.add("content", res);
		Log.e("0000", url);
		InnovationClient.getInstance().post(this, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 请求成功
						Log.e("0000", new String(responseBody));
						try {
							JSONObject jsonObject = new JSONObject(new String(
									responseBody));
							String ResultMessage = jsonObject
									.getString("ResultMessage");
							// Only the 1000 result goes on to the delayed reload, and the banner
							// is left showing for flush to hide.
							if (ResultMessage.equals("1000")) {// 如果为一千开始解析数据

								flush();
							} else {
								alert.setVisibility(View.GONE);// 隐藏提示
								String resultmessage = jsonObject
										.getString("ResultMessage");

								// Any other code is parsed as a number and handed to
								// ResultDealWith together with this activity.
								ResultDealWith
										.resultDeailWith(
												Double.parseDouble(resultmessage),
												MotionActivity.this);
							}
						} catch (JSONException e1) {
							alert.setVisibility(View.GONE);// 隐藏提示
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure hides the banner and shows a network-unavailable
						// alert; no reload follows.
						Log.e("weather-result", "请求失败" + statusCode);
						alert.setVisibility(View.GONE);// 隐藏提示
						 utils.alert("网络不可用，请检查网络环境", MotionActivity.this);
					}
				});

	}

	/**
	 * 延时
	 */
	void flush() {
		// The wait runs on a new thread so the UI thread is not blocked for the five seconds.
		if (isflush) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						sleep(5000);// 让当前线程睡眠5s
						// dismissalert and the initList call both post to the UI thread from this
						// thread, so the banner hides first and the reload starts after it.
						dismissalert();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								initList();
							}
						});
						// isflush is cleared right after posting, before initList has actually
						// run.
						isflush = false;

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * 列表执行方法
	 */
	private void initList() {
		// TS is the measure time of the last record already held, or 0 when nothing is loaded; for
		// example, with three records whose last measure time is T the request sends TS = T and
		// the reply is appended after them.
		String url = String.format("%s/api/GetDeviceStepCount?App=Care",
				Config.OpenUrl);
		// 封装post数据
		RequestParams params = new RequestParams();
		GetDeviceHeartRate sort = new GetDeviceHeartRate();
		sort.setSv("YOUR_SV_STEP_COUNT");
		sort.setSc("YOUR_SC");
		sort.setUN(SharedPreference.readUn(this));
		sort.setAccessToken(SharedPreference.readToken(this));
		if (ReturnValue != null) {
			if (ReturnValue.size() > 0) {

				sort.setTS(ReturnValue.get(ReturnValue.size() - 1)
						.getMeasureTime());
			} else {
				sort.setTS(0);
			}
		} else {
			sort.setTS(0);
		}
		// Each request asks for at most four records.
		sort.setCount(4);
		// The device and owner ids always come from the launch extras here, with 0 as the owner id
		// when the extra is absent.
		String deviceid = getIntent().getStringExtra("deviceid");
		sort.setDeviceID(deviceid);
		int careuserid = getIntent().getIntExtra("oweruserid", 0);
		sort.setCareUserID(careuserid);
		String re = gson.toJson(sort);
		params.add("content", re);
		InnovationClient.getInstance().post(this, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 请求成功

						Log.e("5665", new String(responseBody));
						// onRefreshComplete runs before parsing so the footer spinner stops
						// whatever the body holds, even when it is not valid JSON.
						refreshListView.onRefreshComplete();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(new String(responseBody));
							String ResultMessage = jsonObject
									.getString("ResultMessage");
							if (ResultMessage.equals("1000")) {// 如果为一千开始解析数据
								// The full body is parsed again with Gson to get the typed record
								// list.
								GetDeviceStepCount resulet = gson.fromJson(
										new String(responseBody),
										GetDeviceStepCount.class);
								if (resulet.getReturnValue() != null
										&& resulet.getReturnValue().size() > 0) {
									ArrayList<GetDeviceStepCountbean> res = resulet
											.getReturnValue();
									// A null ReturnValue means this is the first page: the list
									// reference is taken from the reply, the header is filled from
									// its first record and a new adapter is set; otherwise the
									// page is appended to the same list the adapter holds.
									if (ReturnValue == null) {
										ReturnValue = res;

										if (ReturnValue != null
												&& ReturnValue.size() > 0) {// 设置默认值
											try {

												// The header shows the first record's measure time
												// as a date with its weekday under 今天 (today), and
												// its step total through utils.intToStringAdd; a
												// count of zero or less shows 0 and leaves the date
												// line unchanged.
												if (ReturnValue.get(0)
														.getStepCount() > 0) {
													if (ReturnValue.get(0)
															.getStepCount() > 0) {
														String date = utils
																.LongtoStrNh(ReturnValue
																		.get(0)
																		.getMeasureTime());
														String zhou = utils
																.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
														// Inserts the weekday at the first space, between
														// the date part and the time part.
														String Str = date
																.replace(" ",
																		" "
																				+ zhou
																				+ " ");
														StringBuffer buf = new StringBuffer();

														buf.append("今天\n" + Str);
														riqi.setText(buf
																.toString());
														// 运动量步数
														motioin_num
																.setText(utils
																		.intToStringAdd(ReturnValue
																				.get(0)
																				.getStepCount()));

														danwei.setText("步");
													} else {
														// This branch formats the current time instead of a
														// record's measure time.
														String date = utils
																.LongtoStrNh((new Date())
																		.getTime());
														String zhou = utils
																.toxingqi(new Date());
														String Str = date
																.replace(" ",
																		" "
																				+ zhou
																				+ " ");
														StringBuffer buf = new StringBuffer();

														buf.append("今天\n" + Str);
														riqi.setText(buf
																.toString());
														// 运动量步数
														motioin_num.setText("0");
														danwei.setText("步");
													}

												} else {
													// 运动量步数
													motioin_num.setText("0");
													danwei.setText("步");
												}

											} catch (Exception e) {
												// Errors while formatting the header are printed and
												// swallowed, so laststep and the adapter are still
												// set below.
												e.printStackTrace();
											}

										}
										// laststep keeps this first record's count for reuse when
										// a later page comes back empty.
										laststep = ReturnValue.get(0)
												.getStepCount();
										ada = new MotionAdapater(ReturnValue,
												MotionActivity.this);
										refreshListView.setAdapter(ada);
									} else {
										// Appending to the list the adapter already wraps means
										// notifyDataSetChanged is enough to show the new rows.
										if (res != null && res.size() > 0) {
											ReturnValue.addAll(res);
											if (ada != null) {
												ada.notifyDataSetChanged();
											}

										}

									}

								} else {
									// An empty or missing page leaves the list unchanged: with
									// records already loaded the total is set back to laststep,
									// otherwise the header shows the current date and 0 steps.
									if (ReturnValue != null
											&& ReturnValue.size() > 0) {// 设置默认值

										// 运动量步数
										motioin_num.setText(utils
												.intToStringAdd(laststep));
										danwei.setText("步");
									} else {

										String date = utils
												.LongtoStrNh((new Date())
														.getTime());
										String zhou = utils
												.toxingqi(new Date());
										String Str = date.replace(" ", " "
												+ zhou + " ");
										StringBuffer buf = new StringBuffer();
										buf.append("今天\n" + Str);
										riqi.setText(buf.toString());
										// 运动量步数
										motioin_num.setText("0");
										danwei.setText("步");

									}
								}

							}
						} catch (JSONException e1) {

							// A malformed body is only printed; the list and header keep their
							// previous state.
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("weather-result", "请求失败");
						// Unlike the other two requests, a failed page load shows no alert and
						// only stops the spinner.
						refreshListView.onRefreshComplete();
					}
				});

	}

	// 保存的list集合
	ArrayList<GetDeviceStepCountbean> ReturnValue;
	// 上下拉监听
	OnRefreshListener2<ListView> onhotListRefreshListener = new OnRefreshListener2<ListView>() {
		//刷新加载下方更多
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Each pull-up, including the one started from onCreate, fetches the next page;
			// maingoto 1 picks initLists instead of initList.
			Log.e("1231", "xiala");

			if (maingoto == 1) {
				initLists();
			} else {
				initList();
			}

		}

		// Left empty because the list only pulls from the end.
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

		}
	};
	/**
	 * Built from the first page and wrapping ReturnValue itself, so later appends to that list
	 * reach the view after a notify.
	 */
	MotionAdapater ada;

	/**
	 * If PositioningActivty's static result is already set, the header is filled from it before
	 * myinfoinit's own reply arrives.
	 */
	private void initView() {

		back = (TextView) findViewById(R.id.motioin_back);
		named = (TextView) findViewById(R.id.motion_named);
		dl = (TextView) findViewById(R.id.motion_dl);
		riqi = (TextView) findViewById(R.id.motion_riqi);
		headerphoto = (ImageView) findViewById(R.id.motion_photo);

		// 运动量步数
		motioin_num = (TextView) findViewById(R.id.motioin_num);
		refreshListView = (PullToRefreshListView) findViewById(R.id.motion_pulltorelsh);
		bgi = (ImageView) findViewById(R.id.motion_bgi);
		danwei = (TextView) findViewById(R.id.motion_danwei);
		flush = (ImageView) findViewById(R.id.motion_flush);
		alert = (LinearLayout) findViewById(R.id.motionalert_lins);
		// A from value of 2 relabels the back control as 返回 (back).
		if (from == 2) {
			back.setText("返回");
		}
		if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
			// The displayed name falls back from nickname to user name to phone, skipping null or
			// empty values.
			if (PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserHeadPhoto() != null) {
				utils.uploadimageview(
						headerphoto,
						PositioningActivty.getCareUserDeviceInfoResulet
								.getOwnerUserHeadPhoto(), "", this);
			}
			// 设置昵称用户名是
			if (PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserNamed() != null
					&& !PositioningActivty.getCareUserDeviceInfoResulet
							.getOwnerUserNamed().equals("")) {
				named.setText(PositioningActivty.getCareUserDeviceInfoResulet
						.getOwnerUserNamed());
			} else if (PositioningActivty.getCareUserDeviceInfoResulet
					.getOwnerUserName() != null
					&& !PositioningActivty.getCareUserDeviceInfoResulet
							.getOwnerUserName().equals("")) {
				named.setText(PositioningActivty.getCareUserDeviceInfoResulet
						.getOwnerUserName());
			} else {
				named.setText(PositioningActivty.getCareUserDeviceInfoResulet
						.getOwnerUserPhone());
			}

			// 电量
			if (PositioningActivty.getCareUserDeviceInfoResulet.getBattery() > 0) {
				// Here a positive battery value counts as known; myinfoinit decides by device
				// state instead.
				dl.setText(PositioningActivty.getCareUserDeviceInfoResulet
						.getBattery() + "% ");
				// The drawable needs bounds before setCompoundDrawables, which, unlike
				// setCompoundDrawablesWithIntrinsicBounds, does not size it.
				Drawable drawable1 = getResources().getDrawable(R.mipmap.dl);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				dl.setCompoundDrawables(null, null, drawable1, null);
			} else {

				dl.setText("状态未知");
			}
		}

	}

	int maingoto = 0;// 1是主界面进来的，0是非主界面进来的
	/**
	 * Read from the from extra; only the value 2 changes anything, in initView.
	 */
	int from = 0;

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener; the refresh icon has its own.
		switch (v.getId()) {
		case R.id.motioin_back: // 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏提示
	 */
	public void dismissalert() {
		// Posted to the UI thread because flush calls this from its worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alert.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 列表执行方法（从主界面进入时使用）
	 */
	private void initLists() {

		// Same endpoint, bean, paging cursor, count and reply handling as initList; the refresh
		// listener calls it instead when maingoto is 1.
		String url = String.format("%s/api/GetDeviceStepCount?App=Care",
				Config.OpenUrl);
		// 封装post数据
		RequestParams params = new RequestParams();
		GetDeviceHeartRate sort = new GetDeviceHeartRate();
		sort.setSv("YOUR_SV_STEP_COUNT");
		sort.setSc("YOUR_SC");
		sort.setUN(SharedPreference.readUn(this));
		sort.setAccessToken(SharedPreference.readToken(this));
		if (ReturnValue != null) {
			if (ReturnValue.size() > 0) {

				sort.setTS(ReturnValue.get(ReturnValue.size() - 1)
						.getMeasureTime());
			} else {
				sort.setTS(0);
			}
		} else {
			sort.setTS(0);
		}
		sort.setCount(4);
		sort.setDeviceID(getIntent().getStringExtra("deviceid"));
		sort.setCareUserID(getIntent().getIntExtra("oweruserid", 0));
		String re = gson.toJson(sort);
		params.add("content", re);
		InnovationClient.getInstance().post(this, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 请求成功

						Log.e("5665", new String(responseBody));
						refreshListView.onRefreshComplete();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(new String(responseBody));
							String ResultMessage = jsonObject
									.getString("ResultMessage");
							if (ResultMessage.equals("1000")) {// 如果为一千开始解析数据
								GetDeviceStepCount resulet = gson.fromJson(
										new String(responseBody),
										GetDeviceStepCount.class);
								if (resulet.getReturnValue() != null
										&& resulet.getReturnValue().size() > 0) {
									ArrayList<GetDeviceStepCountbean> res = resulet
											.getReturnValue();
									if (ReturnValue == null) {
										ReturnValue = res;

										if (ReturnValue != null
												&& ReturnValue.size() > 0) {// 设置默认值
											try {

												if (ReturnValue.get(0)
														.getStepCount() > 0) {
													if (ReturnValue.get(0)
															.getStepCount() > 0) {
														String date = utils
																.LongtoStrNh(ReturnValue
																		.get(0)
																		.getMeasureTime());
														String zhou = utils
																.toxingqi(new Date(ReturnValue.get(0).getMeasureTime()));
														String Str = date
																.replace(" ",
																		" "
																				+ zhou
																				+ " ");
														StringBuffer buf = new StringBuffer();

														buf.append("今天\n" + Str);
														riqi.setText(buf
																.toString());
														// 运动量步数
														motioin_num
																.setText(utils
																		.intToStringAdd(ReturnValue
																				.get(0)
																				.getStepCount()));

														danwei.setText("步");
													} else {
														String date = utils
																.LongtoStrNh((new Date())
																		.getTime());
														String zhou = utils
																.toxingqi(new Date());
														String Str = date
																.replace(" ",
																		" "
																				+ zhou
																				+ " ");
														StringBuffer buf = new StringBuffer();

														buf.append("今天\n" + Str);
														riqi.setText(buf
																.toString());
														// 运动量步数
														motioin_num.setText("0");
														danwei.setText("步");
													}

												} else {
													// 运动量步数
													motioin_num.setText("0");
													danwei.setText("步");
												}

											} catch (Exception e) {
												e.printStackTrace();
											}

										}
										laststep = ReturnValue.get(0)
												.getStepCount();
										ada = new MotionAdapater(ReturnValue,
												MotionActivity.this);
										refreshListView.setAdapter(ada);
									} else {
										if (res != null && res.size() > 0) {
											ReturnValue.addAll(res);
											if (ada != null) {
												ada.notifyDataSetChanged();
											}

										}

									}

								} else {
									if (ReturnValue != null
											&& ReturnValue.size() > 0) {// 设置默认值

										// 运动量步数
										motioin_num.setText(utils
												.intToStringAdd(laststep));
										danwei.setText("步");
									} else {

										String date = utils
												.LongtoStrNh((new Date())
														.getTime());
										String zhou = utils
												.toxingqi(new Date());
										String Str = date.replace(" ", " "
												+ zhou + " ");
										StringBuffer buf = new StringBuffer();
										buf.append("今天\n" + Str);
										riqi.setText(buf.toString());
										// 运动量步数
										motioin_num.setText("0");
										danwei.setText("步");

									}
								}

							}
						} catch (JSONException e1) {

							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("weather-result", "请求失败");
						refreshListView.onRefreshComplete();
					}
				});

	}

	/**
	 * 基本信息请求
	 */
	private void myinfoinit() {
		// Requests the device info by the deviceid extra alone and refreshes the header from the
		// reply.
		String url = String.format("%s/api/GetCareUserDeviceInfo?App=Care",
				Config.OpenUrl);
		// 封装post数据
		RequestParams params = new RequestParams();
		GetCareUserDeviceInfo getCareUserDeviceInfo = new GetCareUserDeviceInfo();
		getCareUserDeviceInfo.setSc("YOUR_SC");
		getCareUserDeviceInfo.setSv("YOUR_SV_DEVICE_INFO");
		getCareUserDeviceInfo.setUN(SharedPreference.readUn(this));
		getCareUserDeviceInfo.setAccessToken(SharedPreference.readToken(this));
		getCareUserDeviceInfo.setDeviceID(getIntent().getStringExtra("deviceid"));
		String re = gson.toJson(getCareUserDeviceInfo);
		params.add("content", re);
		InnovationClient.getInstance().post(this, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 请求成功
						Log.e("0000", new String(responseBody));
						try {
							JSONObject jsonObject = new JSONObject(new String(
									responseBody));
							String ResultMessage = jsonObject
									.getString("ResultMessage");
							if (ResultMessage.equals("1000")) {// 如果为一千开始解析数据
								// Only the ReturnValue member is parsed into
								// GetCareUserDeviceInfoResulet, whereas the step requests parse
								// the whole body.
								GetCareUserDeviceInfoResulet getCareUserDeviceInfoResulet = gson
										.fromJson(
												jsonObject
														.getString("ReturnValue"),
												GetCareUserDeviceInfoResulet.class);
								// The photo is loaded only when the reply has one, so a missing
								// photo keeps whatever initView set.
								if (getCareUserDeviceInfoResulet != null) {
									if (getCareUserDeviceInfoResulet
											.getOwnerUserHeadPhoto() != null) {
										utils.uploadimageview(
												headerphoto,
												getCareUserDeviceInfoResulet
														.getOwnerUserHeadPhoto(),
												"", MotionActivity.this);
									}
									// 设置昵称用户名是
									if (getCareUserDeviceInfoResulet
											.getOwnerUserNamed() != null
											&& !getCareUserDeviceInfoResulet
													.getOwnerUserNamed()
													.equals("")) {
										named.setText(getCareUserDeviceInfoResulet
												.getOwnerUserNamed());
									} else if (getCareUserDeviceInfoResulet
											.getOwnerUserName() != null
											&& !getCareUserDeviceInfoResulet
													.getOwnerUserName().equals(
															"")) {
										named.setText(getCareUserDeviceInfoResulet
												.getOwnerUserName());
									} else {
										named.setText(getCareUserDeviceInfoResulet
												.getOwnerUserPhone());
									}

									// 电量
									if (getCareUserDeviceInfoResulet
											.getDeviceState() == 1) {
										// Device state 1 shows the battery percent with its icon,
										// 2 shows 关机 (powered off), and any other value shows 状态未知
										// (state unknown).
										dl.setText(getCareUserDeviceInfoResulet
												.getBattery() + "%");
										Drawable drawable1 = getResources()
												.getDrawable(R.mipmap.dl);
										drawable1.setBounds(0, 0,
												drawable1.getMinimumWidth(),
												drawable1.getMinimumHeight());
										dl.setCompoundDrawables(null, null,
												drawable1, null);
									} else if (getCareUserDeviceInfoResulet
											.getDeviceState() == 2) {
										dl.setText("关机");
									} else {
										dl.setText("状态未知");

									}

								}

							} else {
								String resultmessage = jsonObject
										.getString("ResultMessage");

								// A non-1000 code is parsed as a number and handed to
								// ResultDealWith; the header keeps what initView set.
								ResultDealWith
										.resultDeailWith(
												Double.parseDouble(resultmessage),
												MotionActivity.this);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure logs and shows the same network-unavailable alert as
						// motionFlushs.
						Log.e("weather-result", "请求失败");
						 utils.alert("网络不可用，请检查网络环境",
						 MotionActivity.this);
					}
				});

	}

}
