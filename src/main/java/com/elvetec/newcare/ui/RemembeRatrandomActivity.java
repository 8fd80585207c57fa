/*
 * Sets up the free diary note (type 1) with a title and picture area; fill alerts and returns
 * false only when text and pictures are both empty.
 */
package com.elvetec.newcare.ui;

import com.elvetec.newcare.bean.HealthDiaryAdd;
import com.elvetec.newcare.util.utils;

/**
 * 随意记: a free diary note with pictures (DiaryType 1).
 */
public class RemembeRatrandomActivity extends DiaryAddBaseActivity {

	@Override
	protected int diaryType() {
		return 1;
	}

	@Override
	protected void initForm() {
		back.setText("随意记");
		showPictures();
	}

	@Override
	protected boolean fill(HealthDiaryAdd add) {
		// Either part suffices: empty text with one picture still returns true.
		if (add.getContent().length() == 0 && pictures.isEmpty()) {
			utils.alert("请输入内容或添加图片", this);
			return false;
		}
		return true;
	}
}
