package com.elvetec.newcare.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.AddRemind;
import com.elvetec.newcare.bean.GetRemindInfoResulet;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The reminder screens with up to six daily times and a weekly repeat (AddPressure, AddSugar,
 * AddFuyao, AddCustom). Their add_date_item adapters read and edit the statics below through the
 * subclass names, e.g. AddPressureActivity.shiarrlis.
 */
public abstract class RemindTimesBaseActivity extends RemindAddBaseActivity {

	static final int REQ_REPEAT = 5;
	static final int MAX_TIMES = 6;
	private static final String[] DAYS = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/** Hours and minutes of the times, index by index; there is always at least one. */
	public static ArrayList<Integer> shiarrlis;
	public static ArrayList<Integer> fenarrlis;
	/** The "add a time" control, shown while there are fewer than six times. */
	public static View add;

	BaseAdapter adapter;
	TextView repeatTx;
	/** Weekdays 1..7 (Monday..Sunday); empty means a one-off reminder. */
	ArrayList<Integer> repeat = new ArrayList<Integer>();

	/** The screen's add_date_item adapter over shiarrlis and fenarrlis. */
	protected abstract BaseAdapter newTimeAdapter();

	@Override
	protected void initTimes() {
		shiarrlis = new ArrayList<Integer>();
		fenarrlis = new ArrayList<Integer>();
		Calendar now = Calendar.getInstance();
		shiarrlis.add(now.get(Calendar.HOUR_OF_DAY));
		fenarrlis.add(now.get(Calendar.MINUTE));
		add = findViewById(R.id.add_remind_time_add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime();
			}
		});
		adapter = newTimeAdapter();
		((ListView) findViewById(R.id.add_remind_time_list)).setAdapter(adapter);
		repeatTx = (TextView) findViewById(R.id.add_remind_repeat_tx);
		findViewById(R.id.add_remind_repeat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(RemindTimesBaseActivity.this, RepeatActivity.class);
				in.putIntegerArrayListExtra("list", new ArrayList<Integer>(repeat));
				in.putExtra("remindtype", remindType());
				startActivityForResult(in, REQ_REPEAT);
			}
		});
		showRepeat();
	}

	private void pickTime() {
		Calendar now = Calendar.getInstance();
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				for (int i = 0; i < shiarrlis.size(); i++) {
					if (shiarrlis.get(i) == hourOfDay && fenarrlis.get(i) == minute) {
						utils.alert("该时间已存在", RemindTimesBaseActivity.this);
						return;
					}
				}
				shiarrlis.add(hourOfDay);
				fenarrlis.add(minute);
				refreshTimes();
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
	}

	private void refreshTimes() {
		adapter.notifyDataSetChanged();
		add.setVisibility(shiarrlis.size() < MAX_TIMES ? View.VISIBLE : View.GONE);
	}

	private void showRepeat() {
		if (repeat.isEmpty()) {
			repeatTx.setText("不重复");
		} else if (repeat.size() == 7) {
			repeatTx.setText("每天");
		} else {
			StringBuffer buffer = new StringBuffer();
			for (Integer d : repeat) {
				buffer.append(" ").append(DAYS[d]);
			}
			repeatTx.setText(buffer.toString().trim());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_REPEAT && resultCode == RESULT_OK && data != null) {
			ArrayList<Integer> list = (ArrayList<Integer>) data.getSerializableExtra("repeatlis");
			repeat = list == null ? new ArrayList<Integer>() : new ArrayList<Integer>(list);
			showRepeat();
		}
	}

	@Override
	protected void showTimes(GetRemindInfoResulet r) {
		if (r.getRemindOriginalRemindTimes() != null && r.getRemindOriginalRemindTimes().size() > 0) {
			shiarrlis.clear();
			fenarrlis.clear();
			for (String t : r.getRemindOriginalRemindTimes()) {
				String[] hm = t.split(":");
				shiarrlis.add(Integer.valueOf(hm[0].trim()));
				fenarrlis.add(Integer.valueOf(hm[1].trim()));
			}
		}
		refreshTimes();
		repeat = r.isRepeat() && r.getRepeatCycle() != null ? new ArrayList<Integer>(r.getRepeatCycle()) : new ArrayList<Integer>();
		showRepeat();
	}

	@Override
	protected boolean fillTimes(AddRemind r) {
		String[] times = new String[shiarrlis.size()];
		for (int i = 0; i < times.length; i++) {
			times[i] = String.format("%02d:%02d", shiarrlis.get(i), fenarrlis.get(i));
		}
		r.setRemindOriginalRemindTimes(times);
		int[] cycle = new int[repeat.size()];
		for (int i = 0; i < cycle.length; i++) {
			cycle[i] = repeat.get(i);
		}
		r.setRepeatCycle(cycle);
		r.setRepeat(cycle.length > 0);
		if (cycle.length == 0) {
			// A one-off reminder goes off at the next coming of its first time.
			Calendar at = Calendar.getInstance();
			at.set(Calendar.HOUR_OF_DAY, shiarrlis.get(0));
			at.set(Calendar.MINUTE, fenarrlis.get(0));
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			if (at.getTimeInMillis() <= System.currentTimeMillis()) {
				at.add(Calendar.DAY_OF_MONTH, 1);
			}
			r.setAppointedTime(at.getTimeInMillis());
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view of this screen only, so the static does not keep the activity alive.
		if (add != null && add.getContext() == this) {
			add = null;
		}
	}
}
