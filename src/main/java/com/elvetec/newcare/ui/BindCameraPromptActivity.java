/*
 * A prompt shown before scanning that serves two cases chosen by the "iscamera" extra. With 2, the
 * nurse section replaces the camera section. The scan button opens CaptureActivity with type 3 for
 * iscamera 1 and type 4 for any other value.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class BindCameraPromptActivity extends Activity implements View.OnClickListener {
	TextView back;
	Button scanning; // 扫一扫
	/**
	 * Set to the most recently created instance in onCreate and not cleared anywhere in this
	 * class.
	 */
	public static BindCameraPromptActivity activity=null;
	LinearLayout bind_nurse;
	LinearLayout bind_camera;
	int iscamera;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_camera_prompt);
		initView();
		initClick();
		activity=this;
	}

	private void initClick() {
		back.setOnClickListener(this);
		scanning.setOnClickListener(this);
	}

	private void initView() {
		back = (TextView) findViewById(R.id.banding_camera_prompt_back);
		scanning = (Button) findViewById(R.id.banding_camera_prompt_sao);
		bind_nurse=(LinearLayout) findViewById(R.id.bind_nurse);
		bind_camera=(LinearLayout) findViewById(R.id.bind_camera);
		Intent intent=getIntent();
		// getExtras() must be non-null, so the launching intent has to carry extras; a missing
		// "iscamera" key reads as 0 and takes the type 4 path.
		iscamera=intent.getExtras().getInt("iscamera");
		if(iscamera==2){
			bind_camera.setVisibility(View.GONE);
			bind_nurse.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banding_camera_prompt_back:
			finish();
			break;
		case R.id.banding_camera_prompt_sao:
			if(iscamera==1){
				Intent intent=new Intent(BindCameraPromptActivity.this,CaptureActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			}else{
				Intent intent=new Intent(BindCameraPromptActivity.this,CaptureActivity.class);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
			
			break;
		}
	}
}
