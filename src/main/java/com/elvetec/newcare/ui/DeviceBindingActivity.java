/*
 * Shows the devices bound to one care user and routes taps on them. onCreate reads the care user
 * from the intent, taking "value" first and "values" as the fallback, then initList posts to
 * GetCareUserDevices and fills the list. A tap acts by device type. A camera tap fetches camera
 * info, then either opens live view or offers to resume setup or delete the camera, and the delete
 * path reloads the list. Each request posts a Gson-serialized bean as the form field "content",
 * with the user name and token from SharedPreference and the care user ID from value or values.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DevicelistAdapater;
import com.elvetec.newcare.bean.Camera;
import com.elvetec.newcare.bean.DeleteCamera;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.GetCareUserDevices;
import com.elvetec.newcare.bean.GetCareUserDevicesResulet;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.ui.nurse.NurseMain_Activity;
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

/**
 * 设备绑定界面
 * 
 */
public class DeviceBindingActivity extends Activity implements View.OnClickListener {
	private TextView reail_title;
	TextView add, back;
	ListView listView;
	Gson gson = new Gson();

	/**
	 * Care user passed in the "value" extra. When it is set, its CareUserID is used by every
	 * request here and by the nurse screen. It is static, so it is shared by all instances of this
	 * activity.
	 */
	public static GetCareUserSetInfoRetuenValue value;
	/**
	 * Read only when "value" is absent. Its LoginUserID then serves as the care user ID everywhere
	 * value would be used.
	 */
	public static GetLoginUserInfoReturnValue values;
	/**
	 * Set to the tapped camera's device ID just before its info is requested.
	 */
	public static String deviceid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_binding);
		// value wins whenever present. values is only assigned when value is null, so a values
		// left from an earlier instance is ignored while value is non-null.
		value = (GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("value");
		if (value == null) {
			values = (GetLoginUserInfoReturnValue) getIntent().getSerializableExtra("values");
		}

		// Order matters: initClick and initList use the views that initView looks up, and initList
		// needs value or values assigned above.
		initView();
		initClick();
		initList();
	}

	/**
	 * 进行对设备的展示
	 */
	private void initList() {
		// The request bean is serialized with Gson and posted as the single form field "content".
		// The reply is handled asynchronously in the callbacks below.
		String url = String.format("%s/api/GetCareUserDevices?App=Care", Config.OpenUrl);// 固定写法
		RequestParams request = new RequestParams();// 固定写法
		GetCareUserDevices getCareUserDevices = new GetCareUserDevices();
		getCareUserDevices.setSc("YOUR_SC");
		getCareUserDevices.setSv("YOUR_SV_GET_CARE_USER_DEVICES");
		getCareUserDevices.setUN(SharedPreference.readUn(this));
		getCareUserDevices.setAccessToken(SharedPreference.readToken(this));
		// Care user ID comes from value when present, else from the login user ID in values. The
		// same choice is repeated in each request method and in the nurse branch.
		if (value != null) {
			getCareUserDevices.setCareUserID(value.getCareUserID());
		} else {
			getCareUserDevices.setCareUserID(values.getLoginUserID());
		}
		String re = gson.toJson(getCareUserDevices);
		request.add("content", re);
		Log.e("---------------", url);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The reply can arrive after the user has left. Returning early keeps it from
				// touching the views of a finishing activity.
				if (DeviceBindingActivity.this.isFinishing()) {
					return;
				}
				Log.e("6543", new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					String resultmessage = jsonObject.getString("ResultMessage");
					// Only a ResultMessage of "1000" parses the whole body into the list result.
					// Any other code is parsed as a double and handed to ResultDealWith.
					if (resultmessage.equals("1000")) {
						GetCareUserDevicesResulet getCareUserDevicesResulet = gson.fromJson(new String(responseBody),
								GetCareUserDevicesResulet.class);
						// A null or empty device list hides the ListView. A non-empty list gets a
						// fresh adapter on every load, so reloads replace the old rows.
						if (getCareUserDevicesResulet.getReturnValue() != null) {
							if (getCareUserDevicesResulet.getReturnValue().size() > 0) {
								DevicelistAdapater adapater = new DevicelistAdapater(DeviceBindingActivity.this,
										getCareUserDevicesResulet.getReturnValue());
								listView.setAdapter(adapater);
								listView.setVisibility(View.VISIBLE);
							} else {
								listView.setVisibility(View.GONE);
							}
						} else {
							listView.setVisibility(View.GONE);
						}
					} else {
						resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(
								Double.parseDouble(resultmessage), DeviceBindingActivity.this);
					}

				} catch (JSONException e1) {
					// JSON errors, including a missing ResultMessage field, are only logged, and
					// the list keeps its previous state.
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				// The same finishing check as in onSuccess is done before the alert, which needs a
				// live activity window.
				if (DeviceBindingActivity.this.isFinishing()) {
					return;
				}
				utils.alert("网络连接不可用，请检查网络环境", DeviceBindingActivity.this);
			}
		});
	}

	private void initClick() {
		back.setOnClickListener(this);

		reail_title.setOnClickListener(this);
		add.setOnClickListener(this);
		// Each item is a GetCareUserDevicesResuletBean, and its DeviceType picks the action. Type
		// 2 opens positioning with the bean as "value", type 3 fetches camera info, and type 4
		// opens the nurse screen. Any other type does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetCareUserDevicesResuletBean bean = (GetCareUserDevicesResuletBean) parent.getAdapter()
						.getItem(position);
				if (bean.getDeviceType() == 2) {
					Intent in = new Intent(DeviceBindingActivity.this, PositioningActivty.class);
					GetCareUserDevicesResuletBean getCareUserDevicesResuletBean = (GetCareUserDevicesResuletBean) parent
							.getAdapter().getItem(position);
					in.putExtra("value", getCareUserDevicesResuletBean);
					DeviceBindingActivity.this.startActivity(in);
				} else if (bean.getDeviceType() == 3) {
					deviceid = bean.getDeviceID();
					getCameraInfo(bean);
				} else if (bean.getDeviceType() == 4) {
					Intent intent = new Intent(DeviceBindingActivity.this, NurseMain_Activity.class);

					// The nurse screen gets its IDs through SharedPreference rather than intent
					// extras. The care user ID comes from value or values, and the tapped device
					// ID is stored as the nurse ID. Both are written before the activity starts.
					if (value == null) {
						SharedPreference.writeCareUserID(DeviceBindingActivity.this,
								values.getLoginUserID());
					} else {
						SharedPreference.writeCareUserID(DeviceBindingActivity.this,
								value.getCareUserID());
					}
					SharedPreference.writeNurseID(DeviceBindingActivity.this,
											bean.getDeviceID());
					
					startActivity(intent);
				}
			}
		});

	}

	private void initView() {
		back = (TextView) findViewById(R.id.device_binding_back);
		add = (TextView) findViewById(R.id.device_binding_add);
		reail_title = (TextView) findViewById(R.id.reail_title);
		listView = (ListView) findViewById(R.id.device_binding_list);
	}

	@Override
	public void onClick(View v) {
		// Only back and add have cases. reail_title is registered as a listener but falls through
		// the switch.
		switch (v.getId()) {
		case R.id.device_binding_back:
			finish();
			break;
		case R.id.device_binding_add: {
			Intent intent = new Intent(this, AddDeviceActivity.class);
			startActivity(intent);
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Deletes the camera with the given ID for the current care user. A ResultMessage of "1000"
	 * triggers initList, so the list is fetched again from the server. Other codes go to
	 * ResultDealWith.
	 */
	public void UnbundlingCamera(String cameraID) {
		String url = String.format("%s/api/DeleteCamera?App=Care", Config.OpenUrl);// 固定写法
		RequestParams request = new RequestParams();// 固定写法
		DeleteCamera deleteCamera = new DeleteCamera();
		deleteCamera.setSc("YOUR_SC");
		deleteCamera.setSv("YOUR_SV_DELETE_CAMERA");
		deleteCamera.setUN(SharedPreference.readUn(this));
		deleteCamera.setAccessToken(SharedPreference.readToken(this));
		if (value != null) {
			deleteCamera.setCareUserID(value.getCareUserID());
		} else {
			deleteCamera.setCareUserID(values.getLoginUserID());
		}
		deleteCamera.setCameraID(cameraID);
		String re = gson.toJson(deleteCamera);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("6543", new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					String resultmessage = jsonObject.getString("ResultMessage");
					if (resultmessage.equals("1000")) {
						initList();
					} else {
						resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(
								Double.parseDouble(resultmessage), DeviceBindingActivity.this);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", DeviceBindingActivity.this);
			}
		});
	}

	/**
	 * Posts GetCameraInfo for the tapped device's ID. Unlike the list call, only the ReturnValue
	 * field of the reply is parsed into GetCameraInfoResulet.
	 */
	public void getCameraInfo(final GetCareUserDevicesResuletBean bean) {
		String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);// 固定写法
		RequestParams request = new RequestParams();// 固定写法
		GetCameraInfo getCameraInfo = new GetCameraInfo();
		getCameraInfo.setSc("YOUR_SC");
		getCameraInfo.setSv("YOUR_SV_GET_CAMERA_INFO");
		getCameraInfo.setUN(SharedPreference.readUn(this));
		getCameraInfo.setAccessToken(SharedPreference.readToken(this));
		if (value != null) {
			getCameraInfo.setCareUserID(value.getCareUserID());
		} else {
			getCameraInfo.setCareUserID(values.getLoginUserID());
		}
		getCameraInfo.setCameraID(bean.getDeviceID());
		String re = gson.toJson(getCameraInfo);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					String resultmessage = jsonObject.getString("ResultMessage");
					if (resultmessage.equals("1000")) {
						final GetCameraInfoResulet getCameraInfoResulet = gson.fromJson(
								jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
						// Stored in static CFLConfig before branching, so it always holds the most
						// recently fetched camera info, whichever branch runs.
						CFLConfig.getCameraInfoResulet = getCameraInfoResulet;
						// When Wi-Fi setup is complete, RealTimeActivity opens with the IDs,
						// password, key and owner as extras, plus the whole result as "bean".
						// Otherwise a dialog asks whether to resume setup or delete the camera.
						if (getCameraInfoResulet.isSetWifiCompleted()) {
							Intent realtime = new Intent(DeviceBindingActivity.this, RealTimeActivity.class);
							realtime.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
							realtime.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
							realtime.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
							realtime.putExtra("cameraid", getCameraInfoResulet.getCameraID());
							realtime.putExtra("bean", getCameraInfoResulet);
							realtime.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
							startActivity(realtime);
						} else {
							final AlertDialog dialog = new AlertDialog.Builder(DeviceBindingActivity.this).create();
							// A BitmapDrawable with no bitmap draws nothing, so the dialog window
							// shows no background of its own behind the custom layout.
							dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
							View views = LayoutInflater.from(DeviceBindingActivity.this)
									.inflate(R.layout.dialogs, null);
							TextView content = (TextView) views.findViewById(R.id.msg);
							TextView fou = (TextView) views.findViewById(R.id.negative);
							TextView shi = (TextView) views.findViewById(R.id.positive);
							content.setText("摄像头在上次添加时出现中断，继续添加还是删除设备？");
							fou.setText("删除设备");
							shi.setText("继续添加");
							shi.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The resume path fills the static CFLConfig.camera with the
									// AP SSID, AP password, message key and camera ID, creating it
									// only if absent. It then opens the Wi-Fi selection screen
									// without extras.
									if (CFLConfig.camera == null)
										CFLConfig.camera = new Camera();
									CFLConfig.camera.setCameraSSID(getCameraInfoResulet.getAPSSID());
									CFLConfig.camera.setCameraPassword(getCameraInfoResulet.getAPPassword());
									CFLConfig.camera.setMessageKey(getCameraInfoResulet.getMessageKey());
									CFLConfig.camera.setCameraID(getCameraInfoResulet.getCameraID());
									Intent intent = new Intent(DeviceBindingActivity.this,
											CameraSelectWiFiActivity.class);
									startActivity(intent);
								}
							});

							fou.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The delete path removes the camera and, on a "1000" reply,
									// reloads the device list.
									UnbundlingCamera(getCameraInfoResulet.getCameraID());
								}
							});
							// show() comes before setContentView so the custom layout replaces the
							// content AlertDialog installs when first shown. The size is set last,
							// once the window has its attributes.
							dialog.show();
							dialog.setContentView(views);
							WindowManager wm = (WindowManager) DeviceBindingActivity.this
									.getSystemService(DeviceBindingActivity.this.WINDOW_SERVICE);
							int width = wm.getDefaultDisplay().getWidth();
							int height = wm.getDefaultDisplay().getHeight();
							android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
							// The dialog is sized to 80% of screen width and 20% of screen height,
							// truncated to whole pixels. On a 1080x1920 display that gives
							// 864x384.
							params.width = (int) (width * .8);
							params.height = (int) (height * .2);
							dialog.getWindow().setAttributes(params);
						}
					} else {
						ResultDealWith.resultDeailWith(
								Double.parseDouble(jsonObject.getString("ResultMessage")), DeviceBindingActivity.this);
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", DeviceBindingActivity.this);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches the device list again each time the activity returns from being stopped, such as
		// after AddDeviceActivity or a device screen closes.
		initList();
	}

}
