/*
 * Screen that runs a countdown in TimerCountdownView from a maximum of 5 and copies each tick's
 * text into a TextView. Both the cancel image and the back text close the screen.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.TimerCountdownView;

public class DisleafActivity extends Activity {
	TimerCountdownView view;
	TextView text;
	ImageView cancle;
	TextView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disleaf);
		initView();
		initClick();
		// The maximum is set and the view redrawn before the listener is registered, so ticks only
		// arrive after setup.
		view.setMaxTime(5);
		view.updateView();
		view.addCountdownTimerListener(litener);

	}

	private void initClick() {
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DisleafActivity.this.finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DisleafActivity.this.finish();
			}
		});
	}

	private void initView() {
		view = (TimerCountdownView) findViewById(R.id.timedown);
		text = (TextView) findViewById(R.id.text1);
		cancle = (ImageView) findViewById(R.id.disleaf_cancle);
		back = (TextView) findViewById(R.id.disleaf_back);
	}

	/**
	 * Each tick's string replaces the label text; onTimeArrive is empty, so reaching the end
	 * changes nothing and the screen stays open.
	 */
	TimerCountdownView.CountdownTimerListener litener = new TimerCountdownView.CountdownTimerListener() {
		@Override
		public void onCountDown(String time) {
			text.setText(time);
		}

		@Override
		public void onTimeArrive(boolean isArrive) {

		}
	};
}
