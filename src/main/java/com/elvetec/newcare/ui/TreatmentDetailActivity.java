/*
 * Shows a treatment detail screen whose back button closes it and whose delete button shows a
 * short toast and then closes it. The layout must be set before initView looks up the two views,
 * and initView must run before initClick attaches this activity as their click listener.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.R;

/**
 * 就诊详情
 * */
public class TreatmentDetailActivity extends Activity implements View.OnClickListener{

	private TextView treatment_detail_back,treatment_detail_delete;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treatment_detail);
		initView();
		initClick();
	}
	
	/**给view添加点击监听事件**/
	private void initClick() {
		treatment_detail_back.setOnClickListener(this);
		treatment_detail_delete.setOnClickListener(this);
	}
	
	/**实例化控件**/
	private void initView() {
		treatment_detail_back=(TextView)findViewById(R.id.treatment_detail_back);
		treatment_detail_delete=(TextView)findViewById(R.id.treatment_detail_delete);
	}

	/**处理点击监听事件**/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.treatment_detail_back://返回上个页面
			finish();
			break;
		case R.id.treatment_detail_delete://删除
			// The toast is shown first and finish() follows, so the message appears while the
			// screen closes.
			deleteAllMessage();
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**删除该详情**/
	private void deleteAllMessage() {
		Toast.makeText(this, "删除该详情!!", Toast.LENGTH_SHORT).show();
	}
}
