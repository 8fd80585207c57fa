/*
 * Page shown after a WiFi setup attempt fails. The back text, the confirm button and the hardware
 * back key all lead to the same WiFi setup page. Each route starts it with
 * FLAG_ACTIVITY_CLEAR_TOP, so when that page is already in the task, the activities above it, this
 * one included, are removed from the stack.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

/**
 * 配置wifi失败页面
 */
public class ProSetWiFiFailActivity extends Activity implements OnClickListener {
	Button gotos;
	TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preset_wifi_fail);

		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		gotos.setOnClickListener(this);
	}

	private void initView() {
		back = (TextView) findViewById(R.id.proset_wifi_fail_back);
		gotos = (Button) findViewById(R.id.proset_wifi_fail_ok);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Both ids do the same thing; neither calls finish(), because the flag does the removal.
		switch (v.getId()) {
		case R.id.proset_wifi_fail_back:
			intent = new Intent(ProSetWiFiFailActivity.this,
					ByCameraSeletWiFiPreSetActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.proset_wifi_fail_ok:
			intent = new Intent(ProSetWiFiFailActivity.this,
					ByCameraSeletWiFiPreSetActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Only the first press of back is handled here; held-key repeats and other keys go to
		// super. On this path res stays false and super is not called, so the default back
		// handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按下的如果是BACK，同时没有重复
			/**
			 * 跳转到配置Wifi页面
			 */
			Intent intent = new Intent(ProSetWiFiFailActivity.this,
					ByCameraSeletWiFiPreSetActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

}
