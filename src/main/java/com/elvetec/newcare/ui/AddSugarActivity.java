package com.elvetec.newcare.ui;

import android.widget.BaseAdapter;

import com.elvetec.newcare.adapater.AdddateSugarAdapater;

/**
 * 测量血糖 reminder, added from CareReminderActivity or edited from ReminderDetailsActivity (RemindType 2).
 */
public class AddSugarActivity extends RemindTimesBaseActivity {

	@Override
	protected int remindType() {
		return 2;
	}

	@Override
	protected BaseAdapter newTimeAdapter() {
		return new AdddateSugarAdapater(shiarrlis, fenarrlis, this);
	}
}
