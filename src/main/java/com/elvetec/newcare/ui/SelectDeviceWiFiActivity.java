/*
 * Shows the camera's own WiFi name and password and checks that the phone joined that network. The
 * name and password come from CFLConfig.camera when the screen starts; if no camera is set, both
 * stay empty. The user can copy the password, then open the system WiFi settings. When that screen
 * returns, the phone's current SSID is compared with the camera's, and on a match the connection
 * screen opens.
 */
package com.elvetec.newcare.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.util.T;
import com.elvetec.newcare.util.WifiAdmin;

/**
 * 本页面用户路由器设置以及显示摄像头的信息
 * 
 */
public class SelectDeviceWiFiActivity extends Activity implements View.OnClickListener {

	TextView back, WiFiName, WiFiPass;
	Button Copy, GoSet;
	private Context mContext;
	private WifiAdmin wifiAdmin;
	private WifiManager wifiManager;
	protected static String ssid;// wifi名称
	protected static int networkId;
	/**
	 * Start empty so the labels show nothing and the SSID check below can't match when no camera
	 * is set.
	 */
	private String whiteBoxId = "", whitePass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_device_wifi);
		mContext = this;
		initView();
		init();
		initClick();
	}

	@SuppressLint("WifiManagerLeak")
	private void init() {
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (CFLConfig.camera != null) {
			whiteBoxId = CFLConfig.camera.getCameraSSID();
			whitePass = CFLConfig.camera.getCameraPassword();
		}
		WiFiName.setText(whiteBoxId);
		WiFiPass.setText(whitePass);
	}

	private void initClick() {
		back.setOnClickListener(this);
		Copy.setOnClickListener(this);
		GoSet.setOnClickListener(this);
	}

	private void initView() {
		back = (TextView) this.findViewById(R.id.select_deviceWiFi_back);
		WiFiName = (TextView) this.findViewById(R.id.select_deviceWiFi_name);
		WiFiPass = (TextView) this.findViewById(R.id.select_deviceWiFi_pass);
		Copy = (Button) this.findViewById(R.id.select_deviceWiFi_copy);
		GoSet = (Button) this.findViewById(R.id.select_deviceWiFi_gotoset);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_deviceWiFi_back:
			finish();
			break;
		case R.id.select_deviceWiFi_copy:
			//将手机WiFi密码拷贝
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the password shown on screen, which is the camera password loaded in init,
			// trimmed of surrounding spaces.
			cm.setText(WiFiPass.getText().toString().trim());
			T.showShort(getApplicationContext(), "已将wifi密码复制到粘贴板中");
			break;
		case R.id.select_deviceWiFi_gotoset:
			if (wifiAdmin == null) {
				wifiAdmin = new WifiAdmin(this);
			}
			Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			// Started for a result so onActivityResult runs when the user comes back from the
			// settings screen.
			startActivityForResult(mIntent, 0);// 跳转到手机WiFi列表
			break;
		default:
			break;
		}

	}

	/**
	 * 获得手机连接WiFi名称或密码回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//获取当前手机连接WiFi信息
		WifiInfo info = wifiManager.getConnectionInfo();
		// The system reports the SSID wrapped in double quotes, for example "\"Cam01\"", so the
		// quotes are stripped before comparing it with the camera's name Cam01.
		if (whiteBoxId.equals(info.getSSID().replace("\"", ""))) {
			// Both setup kinds, 1 and 2, open the same connection screen; any other kind does
			// nothing even when the SSID matches.
			if (CFLConfig.CameraSetWiFiType == 1) {
				//跳到手机直连摄像头界面
				Intent in = new Intent(SelectDeviceWiFiActivity.this, CameraStablishConnectionActivity.class);
				startActivity(in);
			} else if (CFLConfig.CameraSetWiFiType == 2) {
				//跳到手机直连摄像头界面
				Intent in = new Intent(SelectDeviceWiFiActivity.this, CameraStablishConnectionActivity.class);
				startActivity(in);
			}
		} else
			T.showShort(this, "所选wifi有误，请重新设置");
	}
}
