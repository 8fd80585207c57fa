package com.elvetec.newcare.ui;

import android.widget.BaseAdapter;

import com.elvetec.newcare.adapater.AddFuyaoAdapater;

/**
 * 按时服药 reminder, added from CareReminderActivity or edited from ReminderDetailsActivity (RemindType 3).
 */
public class AddFuyaoActivity extends RemindTimesBaseActivity {

	@Override
	protected int remindType() {
		return 3;
	}

	@Override
	protected BaseAdapter newTimeAdapter() {
		return new AddFuyaoAdapater(shiarrlis, fenarrlis, this);
	}
}
