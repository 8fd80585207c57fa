/*
 * Collects a hand-typed Wi-Fi name and password, checks them with the same rules as
 * ByCameraSeletWiFiActivity, and stores them in the static CFLConfig.ssid1 and pass1 before
 * opening SelectDeviceWiFiActivity. Nothing here is prefilled or scanned.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.util.utils;

public class ByCameraSeletWiFiPreSetActivity extends Activity implements
		View.OnClickListener {
	EditText SSID;
	EditText Pass;
	TextView back;
	Button Goto;
	ImageView down;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tocamera_selectwifi_preset);
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		Goto.setOnClickListener(this);
	}

	private void initView() {
		back = (TextView) findViewById(R.id.Camera_selectWF_back);
		SSID = (EditText) findViewById(R.id.Camera_selectWF_SSID_et);
		Pass = (EditText) findViewById(R.id.Camera_selectWF_pass_et);
		Goto = (Button) findViewById(R.id.Camera_selectWF_goto);
		down = (ImageView) findViewById(R.id.Camera_selectWF_Down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Camera_selectWF_back:
			finish();
			break;
		case R.id.Camera_selectWF_goto:
			// An empty name does nothing and shows no message. Otherwise only the first failing
			// check alerts: Chinese text, then emoji, then more than 32 trimmed characters.
			if (SSID.getText().toString().trim().length() == 0) {
			}else if (utils.containsChinaText(SSID.getText().toString())) {
				utils.alert("wifi格式错误", this);
			}else if (utils.containsEmoji2(SSID.getText().toString())) {
				utils.alert("wifi格式错误", this);
			}else if (SSID.getText().toString().trim().length() > 32) {
				utils.alert("wifi名称过长", this);
			}else if (Pass.getText().toString().trim().length() == 0) {
				final AlertDialog dialog=new AlertDialog.Builder(ByCameraSeletWiFiPreSetActivity.this).create();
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
						Intent mIntent = new Intent(ByCameraSeletWiFiPreSetActivity.this,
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
				// setContentView must follow show() so the custom dialogs layout replaces what
				// AlertDialog sets up when shown.
				dialog.setContentView(view);
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				WindowManager.LayoutParams params =dialog.getWindow().getAttributes(); 
				// The window is resized after showing to 80% of display width and 20% of its
				// height; e.g. 720 x 1280 gives 576 x 256.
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
				// Both values go through static fields rather than intent extras, so they stay set
				// after this screen closes.
				CFLConfig.ssid1 = SSID.getText().toString().trim();
				CFLConfig.pass1 = Pass.getText().toString().trim();
				Intent mIntent = new Intent(ByCameraSeletWiFiPreSetActivity.this,
						SelectDeviceWiFiActivity.class);
				startActivity(mIntent);
			}
			break;
		}
	}

}
