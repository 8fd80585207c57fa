package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetDeviceStepCountbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Step-count history under MotionActivity's header, one row per reading, newest first: the step
 * count with thousands separators (as the header shows it) and the measure time with its weekday,
 * laid out like HeaterRateListAdapater's rows on the heart-rate screen.
 * <p>
 * MotionActivity appends older pages to the list it passed in and calls notifyDataSetChanged, so
 * the adapter keeps that very list.
 */
public class MotionAdapater extends BaseAdapter {

	ArrayList<GetDeviceStepCountbean> list;
	Context context;

	public MotionAdapater(ArrayList<GetDeviceStepCountbean> list, Context context) {
		this.list = list;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.motionlist_item, null);
			holder.num = (TextView) convertView.findViewById(R.id.motionlist_item_num);
			holder.riqi = (TextView) convertView.findViewById(R.id.motionlist_item_riqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetDeviceStepCountbean bean = list.get(position);
		holder.num.setText(utils.intToStringAdd(bean.getStepCount()));
		// "yyyy-MM-dd HH:mm" with the weekday of the reading put at the space, as on the heart-rate
		// rows.
		String date = utils.LongtoStrNh(bean.getMeasureTime());
		String zhou = utils.toxingqi(new Date(bean.getMeasureTime()));
		holder.riqi.setText(date.replace(" ", " " + zhou + " "));
		return convertView;
	}

	static class ViewHolder {
		TextView num;
		TextView riqi;
	}
}
