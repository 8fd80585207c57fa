/*
 * Failure screen where both the back text and the reconnect button do the same thing. Each opens
 * ByCameraSeletWiFiActivity with CLEAR_TOP, so either way the user returns to Wi-Fi selection
 * rather than to the previous screen.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class CameraSetWiFiFailActivity3 extends Activity implements OnClickListener {
	TextView back;
	Button Reconnect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_setwififail3);
		initView();
		initClick();
	}
	private void initClick() {
		back.setOnClickListener(this);
		Reconnect.setOnClickListener(this);
	}
	private void initView() {
		back = (TextView) findViewById(R.id.banding_camera_fail3_back);
		Reconnect = (Button) findViewById(R.id.banding_camera_fail3_Reconnect);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back does not finish this screen. It restarts selection exactly as Reconnect does, so
		// the user cannot step back into the failed flow.
		case R.id.banding_camera_fail3_back:
			Intent ins=new Intent(CameraSetWiFiFailActivity3.this,ByCameraSeletWiFiActivity.class);
			ins.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ins);
			break;
		case R.id.banding_camera_fail3_Reconnect:
			Intent in = new Intent(CameraSetWiFiFailActivity3.this,ByCameraSeletWiFiActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			break;
		}
	}
}
