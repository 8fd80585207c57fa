package com.elvetec.newcare.ui;

import android.widget.BaseAdapter;

import com.elvetec.newcare.adapater.AdddateAdapater;

/**
 * 测量血压 reminder, added from CareReminderActivity or edited from ReminderDetailsActivity (RemindType 1).
 */
public class AddPressureActivity extends RemindTimesBaseActivity {

	@Override
	protected int remindType() {
		return 1;
	}

	@Override
	protected BaseAdapter newTimeAdapter() {
		return new AdddateAdapater(shiarrlis, fenarrlis, this);
	}
}
