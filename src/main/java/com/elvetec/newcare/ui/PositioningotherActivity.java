/*
 * Hub page for one device. It takes the device record passed in the launching intent and turns
 * taps on five menu rows into navigation to the device-info, SOS, heart-rate, motion and renewal
 * pages; the back text closes the page. onCreate reads the record first, then binds views, then
 * attaches listeners, so every handler sees bound views. Only the heart-rate and motion pages
 * receive data from the record.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserDeviceInfoResulet;

public class PositioningotherActivity extends Activity implements OnClickListener {

	/**
	 * Each row is a clickable container; the activity itself is the listener for all of them and
	 * dispatches on view id in onClick.
	 */
	LinearLayout deviceInfo, // 设备信息
			sos, // sos
			headerRate, // 心率
			motion, // 运动
			reneWalTop; // 续费充值
	GetCareUserDeviceInfoResulet res;
	TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positioning_other);

		// Expected under the "bean" key. It is read only when the heart-rate or motion row is
		// tapped, so those two taps depend on the extra being present.
		res = (GetCareUserDeviceInfoResulet) getIntent().getSerializableExtra(
				"bean");

		initView();
		initClick();
	}

	private void initClick() {
		deviceInfo.setOnClickListener(this);
		sos.setOnClickListener(this);
		headerRate.setOnClickListener(this);
		motion.setOnClickListener(this);
		reneWalTop.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Must run before initClick, which dereferences every field assigned here.
	 */
	private void initView() {
		deviceInfo = (LinearLayout) findViewById(R.id.positing_other_deviceinfo);
		sos = (LinearLayout) findViewById(R.id.positing_other_sos);
		headerRate = (LinearLayout) findViewById(R.id.positing_other_heater_rate);
		motion = (LinearLayout) findViewById(R.id.positing_other_heater_motion);
		reneWalTop = (LinearLayout) findViewById(R.id.positing_other_renewalTopup);
		back = (TextView) findViewById(R.id.positiong_other_back);
	}

	@Override
	public void onClick(View v) {
		Intent intent1 ;
		switch (v.getId()) {
		// The device-info, SOS and renewal pages are started with no extras.
		case R.id.positing_other_deviceinfo:
			intent1 = new Intent(PositioningotherActivity.this,
					DeviceUnbundlingActivity.class);
			startActivity(intent1);
			break;
		
		case R.id.positing_other_sos:
			intent1 = new Intent(PositioningotherActivity.this,
					SosActivity.class);
			startActivity(intent1);
			break;
		case R.id.positing_other_heater_rate:
			intent1 = new Intent(PositioningotherActivity.this,
					HeaterRateActivity.class);
			// Both pages get the same two values under the same keys; the key strings must match
			// what the receiving pages read.
			intent1.putExtra("deviceid", res.getDeviceID());
			intent1.putExtra("oweruserid", res.getOwnerUserID());
			startActivity(intent1);
			break;
		case R.id.positing_other_heater_motion:
			intent1 = new Intent(PositioningotherActivity.this,
					MotionActivity.class);
			intent1.putExtra("deviceid", res.getDeviceID());
			intent1.putExtra("oweruserid", res.getOwnerUserID());
			startActivity(intent1);
			break;
		case R.id.positing_other_renewalTopup:
			intent1 = new Intent(PositioningotherActivity.this,
					RenewalTopUpActivity.class);
			startActivity(intent1);
			break;
		case R.id.positiong_other_back:
			finish();
			break;
		default:
			break;
		}

	}
}
