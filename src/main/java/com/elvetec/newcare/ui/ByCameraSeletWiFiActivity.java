/*
 * Collects a Wi-Fi name and password, stores them in the static CFLConfig.ssid1 and pass1, then
 * opens SelectDeviceWiFiActivity. The name field is prefilled from the current connection. A
 * toggled list offers the scanned names plus a first entry that opens the system Wi-Fi settings;
 * the field is refreshed from the connection in onActivityResult when that screen returns.
 * onCreate must run initList before initView, because initView reads wifiManager and list.
 * initClick runs last because it needs the views.
 */
package com.elvetec.newcare.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.View.WrapListView;
import com.elvetec.newcare.adapater.WiFiAdapater;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;
import java.util.List;

public class ByCameraSeletWiFiActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	WifiManager wifiManager;
	// 扫描出的网络连接列表
	List<ScanResult> listb;
	/**
	 * Adapter data: index 0 is the "change Wi-Fi" entry and indexes 1..n are the deduplicated
	 * SSIDs, so list position p matches listb.get(p - 1).
	 */
	List list;
	EditText SSID;
	EditText Pass;
	TextView back;
	Button Goto;
	ImageView down;
	float density;

	private WrapListView mPopView;
	private PopupWindow mPopup;
	ListView listView;
	LinearLayout width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tocamera_selectwifi);
		density = getResources().getDisplayMetrics().density;
		initList();
		initView();
		initClick();
	}
	@SuppressLint("WifiManagerLeak")
	private void initList() {
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// 扫描出的网络连接列表
		listb = wifiManager.getScanResults();
		// getScanResults returns the last cached scan; no new scan is started here.
		listb = noSameName(listb);
		list = new ArrayList();
		list.add("更换其他WiFi");
		for (int a = 0; a < listb.size(); a++) {
			String wifiname = listb.get(a).SSID;
			list.add(wifiname);
		}
	}
	// 去除重复的ssid
	public List<ScanResult> noSameName(List<ScanResult> oldSr) {
		// Keeps the first result for each non-empty SSID in scan order and drops blank ones; e.g.
		// A, "", B, A gives A, B. Each check walks newSr, so cost grows with the square of the
		// count.
		List<ScanResult> newSr = new ArrayList<ScanResult>();
		for (ScanResult sr : oldSr) {
			if (!TextUtils.isEmpty(sr.SSID) && !containName(newSr, sr.SSID)) {
				newSr.add(sr);
			}
		}
		return newSr;
	}

	/**
	 * Exact, case-sensitive match; entries with an empty SSID never match.
	 */
	public boolean containName(List<ScanResult> sr, String name) {
		for (ScanResult s : sr) {
			if (!TextUtils.isEmpty(s.SSID) && s.SSID.equals(name)) {
				return true;
			}
		}
		return false;
	}
	private void initClick() {
		down.setOnClickListener(this);
		back.setOnClickListener(this);
		Goto.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.select_wifi_list);
		back = (TextView) findViewById(R.id.Camera_selectWF_back);
		SSID = (EditText) findViewById(R.id.Camera_selectWF_SSID_ets);
		Pass = (EditText) findViewById(R.id.Camera_selectWF_pass_ets);
		Goto = (Button) findViewById(R.id.Camera_selectWF_goto);
		down = (ImageView) findViewById(R.id.Camera_selectWF_Down);
		width=(LinearLayout) findViewById(R.id.wifilist_width);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// getSSID wraps the name in double quotes, so the quoted name Home becomes " Home " here
		// and "Home" after trim below. With no usable connection it reports a value containing
		// "unknown".
		String wifiname = wifiInfo.getSSID().replace("\"", " ");
		if (wifiname.indexOf("unknown") != -1) {
			SSID.setHint("请填写可用的WiFi");
		} else if (wifiname.indexOf("0x") != -1) {
			SSID.setHint("请填写可用的WiFi");
		} else {
			SSID.setText(wifiname.trim());
		}
		listView.setAdapter(new WiFiAdapater(list, ByCameraSeletWiFiActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Camera_selectWF_back:
			finish();
			break;
		case R.id.Camera_selectWF_Down:
			if(listView.getVisibility()==View.VISIBLE){
				listView.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.Camera_selectWF_goto:
			// An empty name does nothing and shows no message. The checks run in order, and only
			// the first failing one alerts.
			if (SSID.getText().toString().trim().length() == 0) {
			}else if (utils.containsChinaText(SSID.getText().toString())) {
				utils.alert("wifi格式错误", this);
			}else if (utils.containsEmoji2(SSID.getText().toString())) {
				utils.alert("wifi格式错误", this);
			}else if (SSID.getText().toString().trim().length() > 32) {
				utils.alert("wifi名称过长", this);
			}else if (Pass.getText().toString().trim().length() == 0) {
				final AlertDialog dialog=new AlertDialog.Builder(ByCameraSeletWiFiActivity.this).create();
				dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); 
				View view =LayoutInflater.from(this).inflate(R.layout.dialogs, null);
				TextView content =(TextView) view.findViewById(R.id.msg);
				TextView fou =(TextView) view.findViewById(R.id.negative);
				TextView shi =(TextView) view.findViewById(R.id.positive);
				content.setText("是否确认继续");
				fou.setText("否");
				shi.setText("是");
				shi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						CFLConfig.ssid1 = SSID.getText().toString().trim();
						CFLConfig.pass1 = Pass.getText().toString().trim();
						Intent mIntent = new Intent(ByCameraSeletWiFiActivity.this,
								SelectDeviceWiFiActivity.class);
						startActivity(mIntent);
					}
				});
				fou.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// setContentView comes after show() so the custom layout replaces the content
				// AlertDialog installs when first shown.
				dialog.setContentView(view);
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				WindowManager.LayoutParams params =dialog.getWindow().getAttributes(); 
				// Sized as a fraction of the display, e.g. 1080 x 1920 gives an 864 x 384 dialog.
				params.width = (int) (width * 0.8); 
				params.height = (int) (height * 0.2); 
				dialog.getWindow().setAttributes(params); 
			} else if (Pass.getText().toString().trim().length() < 8||Pass.getText().toString().trim().length()>63) {
				utils.alert("请输入8-63位字节", this);
			}else if (utils.containsChinaText(Pass.getText().toString())) {
				utils.alert("密码格式错误", this);
			}else if (utils.containsEmoji2(Pass.getText().toString())) {
				utils.alert("密码格式错误", this);
			}else{
				// Values are saved in static fields before SelectDeviceWiFiActivity starts;
				// nothing is put on the intent.
				CFLConfig.ssid1 = SSID.getText().toString().trim();
				CFLConfig.pass1 = Pass.getText().toString().trim();
				Intent mIntent = new Intent(ByCameraSeletWiFiActivity.this,
						SelectDeviceWiFiActivity.class);
				startActivity(mIntent);
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the settings entry, not a network. Request code 0 is not checked when the
		// result arrives.
		if(position==0){
			Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);  
			startActivityForResult(mIntent,0);
		}else{
			SSID.setText(listView.getAdapter().getItem(position).toString());
			listView.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reads the connection again so a network joined in the settings screen fills the field.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// This runs whatever resultCode is. Quotes are removed outright here, and the
		// "unknown"/"0x" check from initView is applied.
		String wifiname = wifiInfo.getSSID().replace("\"", "");
		if (wifiname.indexOf("unknown") != -1 || wifiname.indexOf("0x") != -1) {
			SSID.setHint("请填写可用的WiFi");
		} else {
			SSID.setText(wifiname.trim());
		}
	}
}
