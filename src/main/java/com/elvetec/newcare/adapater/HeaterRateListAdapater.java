/*
 * Adapter that fills a list view with heart-rate readings, one row per bean, showing the rate, a
 * slow/fast/normal label and the measurement time with a weekday added. The constructor keeps the
 * given list itself, so the row count and contents follow that list whenever the view asks.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetDeviceSOSUserResuletBean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;
import java.util.Date;

public class HeaterRateListAdapater extends BaseAdapter {
	ArrayList<GetDeviceSOSUserResuletBean> list;
	Context context;
	public HeaterRateListAdapater(ArrayList<GetDeviceSOSUserResuletBean> list,Context context){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView=View.inflate(context, R.layout.heaterratelist_item, null);
		TextView num=(TextView) convertView.findViewById(R.id.heaterratelist_item_num);
		TextView isquick=(TextView) convertView.findViewById(R.id.heaterratelist_item_isquick);
		TextView riqi=(TextView)convertView.findViewById(R.id.heaterratelist_item_riqi);

		// Rates under 100 get two trailing spaces, so 72 shows as "72  ", while 100 and above show
		// bare.
		if(list.get(position).getHeartRate()<100){
			num.setText(list.get(position).getHeartRate()+"  ");
		}else{
			num.setText(list.get(position).getHeartRate()+"");
		}
		// Below 60 is slow and above 100 is fast, so 60 through 100 inclusive, including exactly
		// 100, count as normal.
		if(list.get(position).getHeartRate()<60){
			isquick.setText("心率过慢");
		}else if(list.get(position).getHeartRate()>100){
			isquick.setText("心率过快");
		}else {
			isquick.setText("心率正常");
		}
		String date = utils.LongtoStrNhs(list.get(position).getMeasureTime());
		String zhou = utils.toxingqi(new Date(list.get(position).getMeasureTime()));
		// Every space in the formatted time becomes the weekday wrapped in spaces, so "A B" turns
		// into "A W B".
		String Str =date.replace(" ", " "+zhou+" ");
		riqi.setText(Str);
		return convertView;
	}

}
