/*
 * Runs the birthday or anniversary reminder screen on top of the shared add-reminder base. It
 * hides the times list and the repeat row, and shows a date row instead. One Calendar, when, holds
 * the chosen moment. Picking opens a date dialog and then a time dialog. Editing preloads when
 * from the stored AppointedTime. Saving refuses to go on until a moment has been picked, then
 * sends it as one non-repeating time.
 */
package com.elvetec.newcare.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.AddRemind;
import com.elvetec.newcare.bean.GetRemindInfoResulet;
import com.elvetec.newcare.util.utils;

import java.util.Calendar;

/**
 * 生日纪念日 reminder (RemindType 4): one day and time, sent as AppointedTime, without repeat.
 * Added from CareReminderActivity or edited from ReminderDetailsActivity.
 */
public class AddbirthdayActivity extends RemindAddBaseActivity {

	TextView dateTx;
	/** The chosen day and time; null until picked. */
	Calendar when;

	@Override
	protected int remindType() {
		return 4;
	}

	@Override
	protected void initTimes() {
		findViewById(R.id.add_remind_times_lin).setVisibility(View.GONE);
		findViewById(R.id.add_remind_repeat).setVisibility(View.GONE);
		View date = findViewById(R.id.add_remind_date);
		date.setVisibility(View.VISIBLE);
		dateTx = (TextView) findViewById(R.id.add_remind_date_tx);
		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate();
			}
		});
	}

	/** The day first, then the time of day. */
	private void pickDate() {
		final Calendar c = Calendar.getInstance();
		// Reopening the picker starts from the earlier choice rather than from now.
		if (when != null) {
			c.setTimeInMillis(when.getTimeInMillis());
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Only the day changes here; the hour and minute keep their old values until the
				// time dialog sets them.
				c.set(year, month, dayOfMonth);
				new TimePickerDialog(AddbirthdayActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						c.set(Calendar.HOUR_OF_DAY, hourOfDay);
						c.set(Calendar.MINUTE, minute);
						// Seconds and milliseconds are zeroed so the stored instant falls exactly
						// on the picked minute.
						c.set(Calendar.SECOND, 0);
						c.set(Calendar.MILLISECOND, 0);
						// The shared field is assigned only after a time is chosen, so cancelling
						// either dialog leaves the previous choice in place.
						when = c;
						dateTx.setText(utils.LongtoStrs(when.getTimeInMillis()));
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	protected void showTimes(GetRemindInfoResulet r) {
		when = Calendar.getInstance();
		when.setTimeInMillis(r.getAppointedTime());
		dateTx.setText(utils.LongtoStrs(r.getAppointedTime()));
	}

	@Override
	protected boolean fillTimes(AddRemind r) {
		if (when == null) {
			utils.alert("请选择提醒时间", this);
			return false;
		}
		r.setRepeat(false);
		r.setRepeatCycle(new int[0]);
		// The same instant is sent twice: as the single original time string and as the
		// AppointedTime millis.
		r.setRemindOriginalRemindTimes(new String[]{utils.LongtoStra(when.getTimeInMillis())});
		r.setAppointedTime(when.getTimeInMillis());
		return true;
	}
}
