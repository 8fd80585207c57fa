/*
 * Builds the diet entry of the health diary on top of DiaryAddBaseActivity. initForm shows the
 * diet rows and clears the two pickers' shared choices, each picker hands its text back through
 * onActivityResult, and fill copies the time and the two texts into the HealthDiaryAdd being sent.
 */
package com.elvetec.newcare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.HealthDiaryAdd;

/**
 * 饮食记录: when, what kinds (DietTypeActivity) and what taste (DietFlavorActivity), a note and
 * pictures (DiaryType 3).
 */
public class DietRecordActivity extends DiaryAddBaseActivity {

	/**
	 * Request codes that tell onActivityResult which picker answered, so they must differ from
	 * each other.
	 */
	static final int REQ_KINDS = 1, REQ_TASTES = 2;

	TextView kindsTx, tastesTx;
	/**
	 * Both stay null until a picker returns a choice, and fill sends them as they are, so a picker
	 * left untouched leaves its field null.
	 */
	String eatKinds, eatTastes;

	@Override
	protected int diaryType() {
		return 3;
	}

	@Override
	protected void initForm() {
		back.setText("饮食记录");
		findViewById(R.id.add_diary_diet).setVisibility(View.VISIBLE);
		showTimeRow("饮食时间");
		showPictures();
		kindsTx = (TextView) findViewById(R.id.add_diary_eat_kinds_tx);
		tastesTx = (TextView) findViewById(R.id.add_diary_eat_tastes_tx);
		// The pickers keep their choices in statics they never reset; a new record starts with none.
		DietTypeActivity.conList.clear();
		DietTypeActivity.conclusion_flag = -2;
		DietTypeActivity.conclusion = null;
		DietFlavorActivity.conclusion_flag = -2;
		DietFlavorActivity.conclusion = null;
		findViewById(R.id.add_diary_eat_kinds).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(DietRecordActivity.this, DietTypeActivity.class), REQ_KINDS);
			}
		});
		findViewById(R.id.add_diary_eat_tastes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(DietRecordActivity.this, DietFlavorActivity.class), REQ_TASTES);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty return keeps the earlier choice and its label unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// "1" means nothing was chosen.
		if (requestCode == REQ_KINDS) {
			String k = data.getStringExtra("dietType");
			eatKinds = "1".equals(k) ? null : k;
			kindsTx.setText(eatKinds);
		} else if (requestCode == REQ_TASTES) {
			String t = data.getStringExtra("dirtFlavor");
			eatTastes = "1".equals(t) ? null : t;
			tastesTx.setText(eatTastes);
		}
	}

	@Override
	protected boolean fill(HealthDiaryAdd add) {
		add.setYinshiTime(time);
		add.setEatKinds(eatKinds);
		add.setEatTastes(eatTastes);
		return true;
	}
}
