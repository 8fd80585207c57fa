/*
 * Lets the user pick or type the text of a reminder and hands it back to the calling screen as a
 * result. onCreate reads the starting text and a reminder type from the intent, then initView
 * finds the views and fills the suggestion slots for that type, and initClick wires the listeners
 * and puts any starting text in the edit box. A tap on the title, a tap on a suggestion, or the
 * back key all end the page with RESULT_OK and the text under "content". Typed text over 10
 * characters is refused with an alert, but a tapped suggestion is not checked.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.util.HideIMEUtil;
import com.elvetec.newcare.util.utils;

/**
 * 提醒内容页面
 */
public class RemindContentActivity extends Activity implements View.OnClickListener {

	/**
	 * Serves both as the page title, relabelled per reminder type in initView, and as the control
	 * that confirms the typed text.
	 */
	TextView back;			// 标题内容，返回
	ImageView luyin;		// 录音
	EditText edit;			// 编辑框
	TextView content1;		// 提醒内容1
	TextView content2;		// 提醒内容2
	TextView content3;		// 提醒内容3
	TextView content4;		// 提醒内容4
	TextView content5;		// 提醒内容5
	TextView content9;		// 提醒内容6

	
	/**
	 * Static, so the text outlives this instance; it is set from the intent on create and
	 * overwritten with the edit box text on every title tap or back key, even when that text is
	 * then refused as too long.
	 */
	public static String content;		// 界面传入传出提醒内容
	int remindtype;						// 界面传入提醒类型
	LinearLayout allcontent_lin;		// 建议提醒的容器
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remindcontent);
		HideIMEUtil.wrap(this);
		
		// Null when the caller sent no "content" extra; initClick checks for that before filling
		// the edit box.
		content = getIntent().getStringExtra("content");
		
		// A missing extra gives 0, which matches no case in initView, so every suggestion slot
		// keeps its layout text.
		remindtype = getIntent().getIntExtra("remindtype", 0);
		// initView must run first, because initClick registers listeners on the views it finds;
		// both depend on remindtype being read above.
		initView();
		initClick();
	}

	
	/**
	 *       初始化点击事件
	 *
	 */
	private void initClick() {
		back.setOnClickListener(this);
		luyin.setOnClickListener(this);
		content1.setOnClickListener(this);
		content2.setOnClickListener(this);
		content3.setOnClickListener(this);
		content4.setOnClickListener(this);
		content9.setOnClickListener(this);
		
		// edittetxt内容发生改变时监听
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text hides the suggestion container and the recording button, and
				// clearing the box shows them again.
				if(s.length() > 0){
					allcontent_lin.setVisibility(View.GONE);
					luyin.setVisibility(View.GONE);
				} else {
					allcontent_lin.setVisibility(View.VISIBLE);
					luyin.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// 判断传入的数据显示
		if(content != null && content.length()>0){
			// The watcher is already registered, so this setText fires it and a page opened with
			// text starts with the suggestions hidden.
			edit.setText(content);
		}
		
	}


	/**
	 *       初始化控件
	 *
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.remind_content_back);
		edit = (EditText) findViewById(R.id.remind_content_edit);
		luyin = (ImageView) findViewById(R.id.remind_content_luyin);
		content1 = (TextView) findViewById(R.id.remind_content_1);
		content2 = (TextView) findViewById(R.id.remind_content_2);
		content3 = (TextView) findViewById(R.id.remind_content_3);
		content4 = (TextView) findViewById(R.id.remind_content_4);
		content5 = (TextView) findViewById(R.id.remind_content_5);
		content9 = (TextView) findViewById(R.id.remind_content_9);
		
		// 根据点击的类型，显示对应的提醒内容
		allcontent_lin = (LinearLayout) findViewById(R.id.remind_content_conlin);
		// Each case renames the title and relabels or hides suggestion slots; type 1 keeps the
		// layout text for slots 1 to 4 and hides only 5 and the sixth slot.
		switch (remindtype) {
		case 1:
			content5.setVisibility(View.GONE);
			content9.setVisibility(View.GONE);
			back.setText("测量血压");
			break;
		case 2:
			back.setText("测量血糖");
			content1.setText("坚持测量血糖");
			content2.setText("测量血糖时间到了");
			content3.setText("记得测量血糖哦");
			content4.setText("测量血糖");
			content5.setVisibility(View.GONE);
			content9.setVisibility(View.GONE);
			break;
		case 3:
			back.setText("按时服药");
			content1.setText("按时服药");
			content2.setText("饭前注射胰岛素");
			content3.setText("饭后注射胰岛素");
			content4.setVisibility(View.GONE);
			content5.setVisibility(View.GONE);
			content9.setVisibility(View.GONE);
			break;
		case 4:
			back.setText("生日纪念日");
			content1.setText("生日");
			content2.setText("结婚纪念日");
			content3.setVisibility(View.GONE);
			content4.setVisibility(View.GONE);
			content5.setVisibility(View.GONE);
			content9.setVisibility(View.GONE);
			break;
		case 5:
			back.setText("自定义");
			content1.setText("适当运动");
			content2.setText("多喝水");
			content9.setText("常吃蔬菜");
			content3.setText("注意休息");
			content4.setText("定期问候");
			content5.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		Intent mIn ;
		switch (v.getId()) {
		case R.id.remind_content_back:
			content = edit.getText().toString();
			// Length is counted in characters, so an 11-character text shows the alert and the
			// page stays open, while 10 characters are returned.
			if(edit.getText().length()> 10){
				utils.alert("最多10个字", this);
			} else {
				mIn = new Intent();
				mIn.putExtra("content", edit.getText().toString());
				// The caller reads the text under "content".
				setResult(RESULT_OK, mIn);
				finish();
			}
			break;
		case R.id.remind_content_luyin:
			// Opens recording without waiting for a result and passes the reminder type under
			// "type"; this page stays open underneath.
			Intent in = new Intent(RemindContentActivity.this, SoundRecordingActivity.class);
			in.putExtra("type", remindtype);
			startActivity(in);
			break;
		case R.id.remind_content_1:
			// The trimmed label of the tapped slot goes through the edit box, which fires the
			// watcher, and is returned without the 10-character check.
			edit.setText(content1.getText().toString().trim());
			Intent mIn1 = new Intent();
			mIn1.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn1);
			finish();
			break;
		case R.id.remind_content_2:
			edit.setText(content2.getText().toString().trim());
			Intent mIn2 = new Intent();
			mIn2.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn2);
			finish();
			break;
		case R.id.remind_content_9:
			edit.setText(content9.getText().toString().trim());
			Intent mIn9 = new Intent();
			mIn9.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn9);
			finish();
			break;
		case R.id.remind_content_3:
			edit.setText(content3.getText().toString().trim());
			Intent mIn3 = new Intent();
			mIn3.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn3);
			finish();
			break;
		case R.id.remind_content_4:
			edit.setText(content4.getText().toString().trim());
			Intent mIn4 = new Intent();
			mIn4.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn4);
			finish();
			break;
		case R.id.remind_content_5:
			edit.setText(content5.getText().toString().trim());
			Intent mIn5 = new Intent();
			mIn5.putExtra("content", edit.getText().toString());
			setResult(RESULT_OK, mIn5);
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}


	/**
	 *    返回键时保存提醒内容
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key is handled here; repeats from a held key go
		// straight to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
			content = edit.getText().toString();
			if(edit.getText().length()> 10){
				utils.alert("最多10个字", this);
				// Returns without the default handling, so the page is not closed and the user can
				// shorten the text.
				return false;
			} else {
				Intent mIn = new Intent();
				mIn.putExtra("content", edit.getText().toString());
				setResult(RESULT_OK, mIn);
				finish();
			}
		}
		// Also reached after finish, so the default back handling still runs; the result was
		// already set above.
		return super.onKeyDown(keyCode, event);
	}

	
}
