package com.elvetec.newcare.ui;

import android.widget.BaseAdapter;

import com.elvetec.newcare.adapater.AddCustomAdapater;

/**
 * 自定义 reminder, added from CareReminderActivity or edited from ReminderDetailsActivity (RemindType 5).
 */
public class AddCustomActivity extends RemindTimesBaseActivity {

	@Override
	protected int remindType() {
		return 5;
	}

	@Override
	protected BaseAdapter newTimeAdapter() {
		return new AddCustomAdapater(shiarrlis, fenarrlis, this);
	}
}
