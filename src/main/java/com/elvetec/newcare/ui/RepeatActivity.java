/*
 * Lets the user pick repeat days for a reminder and returns the picked values, sorted, to the
 * calling screen. The caller passes the current picks under "list" and the reminder kind under
 * "remindtype". onCreate copies the picks into the public static checkrepeatlist before the views
 * are built, so other code in the process can read and change it while the list is shown. Leaving
 * through the back label or the Back key sorts that list and returns it under "repeatlis" with
 * RESULT_OK.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.RepeatListAdapater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RepeatActivity extends Activity {
	ListView listview;
	TextView back;
    ArrayList list;
    int type;
	/**
	 * Public and static, so it is state shared outside this activity; it is replaced on each
	 * onCreate with the caller's "list" extra.
	 */
	public static ArrayList checkrepeatlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.repeat);
		list = new ArrayList();
		checkrepeatlist = this.getIntent().getCharSequenceArrayListExtra("list");
		type = this.getIntent().getIntExtra("remindtype", 0);
		initView();
		initList();
		initClick();
	}
	private void initClick() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//排序集合
				Collections.sort(checkrepeatlist);
				Intent mintent = new Intent();
				mintent.putExtra("repeatlis", checkrepeatlist);
				RepeatActivity.this.setResult(RESULT_OK, mintent);
				RepeatActivity.this.finish();
			}
		});
	}
	private void initList() {
		// Fills the rows 1 to 7, one per day, so the adapter shows exactly seven rows.
		for(int a=1;a<8;a++){
			list.add(a);
		}
		RepeatListAdapater ada = new RepeatListAdapater(RepeatActivity.this,list);
		listview.setAdapter(ada);
	}
	private void initView() {
		back = (TextView) this.findViewById(R.id.repeat_back);
		listview = (ListView) this.findViewById(R.id.repeat_list);
		// The reminder kind picks the title on the back label; 0, the default when the extra is
		// missing, and any other value keep the layout's own text.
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
		// The repeat-count check makes a held Back key return the result once, on its first event
		// only.
		if(keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
			//排序集合
			Collections.sort(checkrepeatlist);
			Intent mintent = new Intent();
			mintent.putExtra("repeatlis",checkrepeatlist);
			setResult(RESULT_OK, mintent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * In-place bubble sort of values parsed as ints from each element's toString; ">" sorts
	 * ascending and any other operation descending. For [3,1,2] with ">": pass one gives [1,3,2]
	 * then [1,2,3]. Swapped slots get Integer values, and a non-numeric element throws
	 * NumberFormatException.
	 */
	public static void sortList(List list,String operation){
		for(int i = 0 ; i < list.size() ; i ++){
			for(int j = 0 ; j < list.size() - i - 1 ; j ++){
				int a = Integer.parseInt(list.get(j).toString());
				int b = Integer.parseInt(list.get(j+1).toString());
				if(">".equals(operation)){
					if(a > b){
						list.set(j, b);
						list.set(j + 1, a);
					}
				}else{
					if(a < b){
						list.set(j, b);
						list.set(j + 1, a);
					}
				}
			}
		}
	}
}
