/*
 * Shows heart-rate records, one row each, with a fixed heart icon and the label "心率". Each row
 * also shows the measurement time as formatted by utils.LongtoStr and the rate value. It uses the
 * same row layout and holder shape as WatchMovementAdapater.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.WatchHeartResuletbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class WatchHeartAdapater extends BaseAdapter{
	
	 ArrayList<WatchHeartResuletbean> WatchHeartarray;
	 Context c;
	
	public WatchHeartAdapater(ArrayList<WatchHeartResuletbean> WatchHeartarray,Context c){
		this.WatchHeartarray=WatchHeartarray;
		this.c=c;
	}
	
	@Override
	public int getCount() {
		return WatchHeartarray.size();
	}
 
	@Override
	public Object getItem(int position) {
		return WatchHeartarray.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The view-holder pattern: looks up child views once per inflated row and stores them in
		// the tag for reuse.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(c, R.layout.myalllistheartandmoveitem, null);
			holder.image=(ImageView) convertView.findViewById(R.id.myallheartandpace_image);
			holder.type=(TextView) convertView.findViewById(R.id.myallheartandpace_type);
			holder.date=(TextView) convertView.findViewById(R.id.myallheartandpace_date);
			holder.num=(TextView) convertView.findViewById(R.id.myallheartandpace_num);
			convertView.setTag(holder);
		}else{

			holder=(ViewHolder) convertView.getTag();

		}
		// Icon and label are constant, but they are set on every bind along with the per-record
		// fields.
		holder.image.setImageResource(R.mipmap.red_heart2);
		holder.type.setText("心率");
		holder.date.setText(utils.LongtoStr(WatchHeartarray.get(position).getMeasureTime()));
		// Prefixing "" turns the value into a String; an int passed directly to setText would be
		// looked up as a string resource id.
		holder.num.setText(""+WatchHeartarray.get(position).getHeartRate());




		return convertView;
	}

	class ViewHolder
	{
		ImageView image;
		TextView type;
		TextView date;
		TextView num;
	}

	
	
}
