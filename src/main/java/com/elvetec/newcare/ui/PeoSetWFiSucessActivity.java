/*
 * Confirmation screen whose back label and confirm button both return to DeviceBindingActivity.
 * Each passes on whichever of that activity's static value or values fields is set. The hardware
 * back key is ignored, so leaving goes through one of the two views.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class PeoSetWFiSucessActivity extends Activity implements View.OnClickListener{
	TextView back;
	Button gotos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preset_wifi_success);
		initView();
		initClick();
	}
	private void initClick() {
		back.setOnClickListener(this);
		gotos.setOnClickListener(this);
	}
	private void initView() {
		back=(TextView) findViewById(R.id.proset_wifi_sucess_back);
		gotos=(Button) findViewById(R.id.proset_wifi_sucess_ok);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.proset_wifi_sucess_back:
			Intent sucessback=new Intent(PeoSetWFiSucessActivity.this, DeviceBindingActivity.class);
			// value wins; values is sent under its own key only when value is null, so the target
			// receives exactly one of the two extras.
			if(DeviceBindingActivity.value!=null){
				sucessback.putExtra("value",DeviceBindingActivity.value);
			}else{
				sucessback.putExtra("values",DeviceBindingActivity.values);
			}
			// FLAG_ACTIVITY_CLEAR_TOP returns to a DeviceBindingActivity already in the task and
			// removes the activities above it, this one included, instead of stacking another
			// copy.
			sucessback.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(sucessback);
			break;
		case R.id.proset_wifi_sucess_ok:
			Intent sucessbacks=new Intent(PeoSetWFiSucessActivity.this, DeviceBindingActivity.class);
			if(DeviceBindingActivity.value!=null){
				sucessbacks.putExtra("value",DeviceBindingActivity.value);
			}else{
				sucessbacks.putExtra("values",DeviceBindingActivity.values);
			}
			sucessbacks.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(sucessbacks);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed on this screen
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back event is caught here; repeated events fall through to the
			// default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
