/*
 * Form for a treatment diary entry on top of DiaryAddBaseActivity. initForm shows the treatment
 * section and pictures, clears the diagnosis picker's statics and opens the picker on tap.
 * onActivityResult keeps the returned diagnosis, and fill copies the hospital and the diagnosis
 * into the HealthDiaryAdd.
 */
package com.elvetec.newcare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.HealthDiaryAdd;

/**
 * 诊疗记录: the hospital, the diagnosis picked in TreatmentConclusionActivity, a note and pictures
 * (DiaryType 4).
 */
public class TreatmentRecordActivity extends DiaryAddBaseActivity {

	/**
	 * Request code checked in onActivityResult, so only the picker's reply changes the diagnosis.
	 */
	static final int REQ_RESULT = 1;

	EditText hospital;
	TextView resultTx;
	String result;

	@Override
	protected int diaryType() {
		return 4;
	}

	@Override
	protected void initForm() {
		back.setText("诊疗记录");
		findViewById(R.id.add_diary_treatment).setVisibility(View.VISIBLE);
		showPictures();
		hospital = (EditText) findViewById(R.id.add_diary_hospital);
		resultTx = (TextView) findViewById(R.id.add_diary_result_tx);
		// The picker keeps its choice in statics it never resets; a new record starts with none.
		TreatmentConclusionActivity.conclusion_flag = -2;
		TreatmentConclusionActivity.conclusion = null;
		findViewById(R.id.add_diary_result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(TreatmentRecordActivity.this, TreatmentConclusionActivity.class), REQ_RESULT);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_RESULT && resultCode == RESULT_OK && data != null) {
			// "1" means nothing was chosen.
			String c = data.getStringExtra("conclusion");
			result = "1".equals(c) ? null : c;
			// With nothing chosen, result is null and the label shows empty.
			resultTx.setText(result);
		}
	}

	@Override
	protected boolean fill(HealthDiaryAdd add) {
		add.setDiagnosisHospital(hospital.getText().toString().trim());
		// Stays null until a diagnosis is picked, so an entry saved without one carries a null
		// diagnosis.
		add.setDiagnosisResult(result);
		return true;
	}
}
