package com.elvetec.newcare.ui;

import com.elvetec.newcare.bean.HealthDiaryAdd;

/**
 * 服药记录: when the medicine was taken, a note and pictures (DiaryType 5).
 */
public class MedicIneActivity extends DiaryAddBaseActivity {

	@Override
	protected int diaryType() {
		return 5;
	}

	@Override
	protected void initForm() {
		back.setText("服药记录");
		showTimeRow("服药时间");
		showPictures();
	}

	@Override
	protected boolean fill(HealthDiaryAdd add) {
		add.setFuyaoTime(time);
		return true;
	}
}
