/*
 * Adapter for pairs of numbers held in two parallel lists. Entry i of each list is shown
 * zero-padded and joined by a colon. Each row's delete button removes that pair from
 * AddCustomActivity's static shiarrlis and fenarrlis and refreshes this adapter. It also reveals
 * AddCustomActivity.add once fewer than six pairs remain.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.ui.AddCustomActivity;

import java.util.ArrayList;

public class AddCustomAdapater extends BaseAdapter {

	ArrayList shilist;
	ArrayList fenlist;
	Context c;
	public AddCustomAdapater(ArrayList list, ArrayList fenlist, Context c) {
		 this.fenlist=fenlist;
		 this.shilist=list;
		 this.c=c;
	}

	public int getCount() {
		return shilist.size();
	}

	public Object getItem(int position) {
		return shilist.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(c, R.layout.add_date_item, null);
		}
		
		TextView date=(TextView) convertView.findViewById(R.id.textView);
		ImageView delete=(ImageView) convertView.findViewById(R.id.add_date_item_delete);
		
		// Each entry's toString must parse as an int, or Integer.valueOf throws
		// NumberFormatException. Values below 10 get a leading zero, e.g. 7 and 5 become 07:05,
		// while 12 and 30 stay 12:30.
		if((Integer.valueOf(shilist.get(position).toString()))<10){
			if((Integer.valueOf(fenlist.get(position).toString()))<10){
				date.setText("0"+shilist.get(position)+":0"+fenlist.get(position));
			}else{
				date.setText("0"+shilist.get(position)+":"+fenlist.get(position));
			}
		}else{
			if((Integer.valueOf(fenlist.get(position).toString()))<10){
				date.setText(shilist.get(position)+":0"+fenlist.get(position));
			}else{
				date.setText(shilist.get(position)+":"+fenlist.get(position));
			}
		}

		// The removed index is the position bound when the row was drawn; notifyDataSetChanged
		// redraws the rows so every listener gets its current position. This adapter's count only
		// shrinks if shilist and fenlist are the same list objects as the activity's.
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				   AddCustomActivity.shiarrlis.remove(position);
				   AddCustomActivity.fenarrlis.remove(position);
				   AddCustomAdapater.this.notifyDataSetChanged();
				   if(AddCustomActivity.shiarrlis.size()<6){
					   AddCustomActivity.add.setVisibility(View.VISIBLE);
				   }
			}
		});
		
		// With a single row the delete button is hidden, so the last remaining pair cannot be
		// deleted from the list.
		if(shilist.size()==1){
			delete.setVisibility(View.GONE);
		}else{
			delete.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
