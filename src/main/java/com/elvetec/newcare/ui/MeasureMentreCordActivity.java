/*
 * Builds the measurement form on top of DiaryAddBaseActivity and turns it into one HealthDiaryAdd.
 * initForm wires the kind radio group to setKind, which reconfigures the value fields, the unit
 * and the time row. onTimeRowClick keeps the base time picker except for blood sugar, where it
 * offers meal periods instead. fill then reads the set of fields that matches kind, so the kind
 * and the chosen period are the state shared between these steps.
 */
package com.elvetec.newcare.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.HealthDiaryAdd;
import com.elvetec.newcare.util.utils;

/**
 * 测量记录 (DiaryType 2): one reading of blood pressure, blood sugar, heart rate, steps or weight
 * (DiaryTypeHealthData 1..5) with its time and a note. Blood sugar is timed by meal period instead:
 * the diary screens judge it against 4–8 for 早餐前/午餐前/晚餐前/睡前 and 4–10 otherwise.
 */
public class MeasureMentreCordActivity extends DiaryAddBaseActivity {

	/**
	 * Indexed directly by kind, so slot 0 is padding: kind 3 gives UNITS[3], "次/分".
	 */
	private static final String[] UNITS = {"", "毫米汞柱", "毫摩尔/升", "次/分", "步", "千克"};
	private static final String[] BG_PERIODS = {"早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

	EditText value1, value2;
	TextView sep, unit;
	int kind = 1;
	/**
	 * Null until a period is picked. setKind does not clear it, so a period chosen earlier comes
	 * back when blood sugar is selected again.
	 */
	String bgPeriod;

	@Override
	protected int diaryType() {
		return 2;
	}

	@Override
	protected void initForm() {
		back.setText("测量记录");
		findViewById(R.id.add_diary_measure).setVisibility(View.VISIBLE);
		showTimeRow("测量时间");
		value1 = (EditText) findViewById(R.id.add_diary_value1);
		value2 = (EditText) findViewById(R.id.add_diary_value2);
		sep = (TextView) findViewById(R.id.add_diary_value_sep);
		unit = (TextView) findViewById(R.id.add_diary_unit);
		((RadioGroup) findViewById(R.id.add_diary_kind)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.add_diary_kind_bp:
					setKind(1);
					break;
				case R.id.add_diary_kind_bg:
					setKind(2);
					break;
				case R.id.add_diary_kind_hr:
					setKind(3);
					break;
				case R.id.add_diary_kind_step:
					setKind(4);
					break;
				case R.id.add_diary_kind_weight:
					setKind(5);
					break;
				}
			}
		});
		// Configures the blood-pressure form directly, without relying on a check change from the
		// radio group.
		setKind(1);
	}

	/**
	 * Clears both inputs so that a number typed for one kind is never saved as another.
	 */
	private void setKind(int k) {
		kind = k;
		value1.setText("");
		value2.setText("");
		value1.setHint(k == 1 ? "高压" : "请输入");
		// Blood sugar and weight take decimals, the others whole numbers.
		value1.setInputType(k == 2 || k == 5 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
		value2.setVisibility(k == 1 ? View.VISIBLE : View.GONE);
		sep.setVisibility(k == 1 ? View.VISIBLE : View.GONE);
		unit.setText(UNITS[k]);
		if (k == 2) {
			setTimeRow("测量时段", bgPeriod);
		} else {
			setTimeRow("测量时间", time);
		}
	}

	@Override
	protected void onTimeRowClick() {
		// Only blood sugar replaces the base picker; every other kind keeps the normal measurement
		// time.
		if (kind != 2) {
			super.onTimeRowClick();
			return;
		}
		new AlertDialog.Builder(this).setItems(BG_PERIODS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bgPeriod = BG_PERIODS[which];
				// Only the label changes and time stays as it was, so switching back to another
				// kind shows that time again.
				timeTx.setText(bgPeriod);
			}
		}).show();
	}

	/**
	 * Returns false, after an alert, to stop the save. For example, blood pressure with the low
	 * field empty makes parseInt("") throw, which lands in the catch.
	 */
	@Override
	protected boolean fill(HealthDiaryAdd add) {
		add.setDiaryTypeHealthData(kind);
		String v = value1.getText().toString().trim();
		try {
			switch (kind) {
			case 1:
				add.setBPHighPressureValue(Integer.parseInt(v));
				add.setBPLowPressureValue(Integer.parseInt(value2.getText().toString().trim()));
				add.setBPMeasureDate(time);
				break;
			case 2:
				// Checked before parsing, so a missing period is reported even when the value is
				// valid.
				if (bgPeriod == null) {
					utils.alert("请选择测量时段", this);
					return false;
				}
				add.setBGValue(Float.parseFloat(v));
				add.setBGMeasureDate(bgPeriod);
				break;
			case 3:
				add.setHRValue(Integer.parseInt(v));
				add.setHRMeasureDate(time);
				break;
			case 4:
				add.setStepValue(Integer.parseInt(v));
				add.setStepMeasureDate(time);
				break;
			case 5:
				add.setWeightValue(Float.parseFloat(v));
				add.setWeigthMeasureDate(time);
				break;
			}
		} catch (NumberFormatException e) {
			utils.alert("请输入正确的数值", this);
			return false;
		}
		return true;
	}
}
