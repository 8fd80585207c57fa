/*
 * A prompt screen whose back control finishes it and whose scan button opens CaptureActivity.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvetec.newcare.R;

public class BandingPromptActivity extends Activity implements View.OnClickListener {
	TextView back;
	Button sao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banding_prompt);
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		sao.setOnClickListener(this);
	}

	private void initView() {
		back=(TextView) findViewById(R.id.banding_prompt_back);
		sao=(Button) findViewById(R.id.banding_prompt_sao);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banding_prompt_back:
			finish();
			break;
		case R.id.banding_prompt_sao:
			Intent intent=new Intent(BandingPromptActivity.this,CaptureActivity.class);
			// Type 2 selects this screen's scan flow in CaptureActivity; BindCameraPromptActivity
			// sends types 3 and 4.
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
	}
}
