/*
 * Lets the user edit a short reminder note, prefilled from the "note" extra and titled by the
 * "remindtype" extra. It returns the trimmed text as the "note" extra with RESULT_OK when the back
 * label or the back key is used. Text over 20 characters shows an alert and keeps the screen open.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.util.utils;

public class NoteActivity extends Activity{
	TextView back;
	EditText edit;
	String note;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		note=getIntent().getStringExtra("note");
		// A missing extra gives 0, which matches no case in initView, so the back label keeps its
		// layout text.
		type=getIntent().getIntExtra("remindtype", 0);
		initView();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit counts the untrimmed text, so trailing spaces count toward the 20
				// characters even though the returned note is trimmed.
				if(edit.getText().length()>20){
					utils.alert("最多20个字", NoteActivity.this);
				}else {
					Intent in=new Intent();
					in.putExtra("note", edit.getText().toString().trim());
					setResult(Activity.RESULT_OK, in);
					finish();
				}
			}
		});
	}

	private void initView() {
		back=(TextView) findViewById(R.id.note_back);
		edit=(EditText) findViewById(R.id.note_edit);
		if(note!=null&&note.length()>0){
			edit.setText(note);
		}
		switch (type) {
		case 1:
			back.setText("测量血压");
			break;
		case 2:
			back.setText("测量血糖");
			break;
		case 3:
			back.setText("按时服药");
			break;
		case 4:
			back.setText("生日纪念日");
			break;
		case 5:
			back.setText("自定义");
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(edit.getText().length()>20){
				utils.alert("最多20个字", NoteActivity.this);
				// Returning false without calling super keeps the activity open until the note is
				// shortened.
				return false;
			}else {
				Intent in=new Intent();
				in.putExtra("note", edit.getText().toString().trim());
				setResult(Activity.RESULT_OK, in);
				finish();
			}
		}
		// After finish has been called, the key event still passes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	

}
