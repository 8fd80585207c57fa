/*
 * Shows step-count records, one row each, with a fixed heart icon and the label "运动". Each row
 * also shows the measurement time formatted by utils.LongtoStr and the step count. It shares the
 * row layout and holder shape with WatchHeartAdapater, differing only in icon, label and value.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.WatchmovementResuletbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class WatchMovementAdapater extends BaseAdapter{
	
	 ArrayList<WatchmovementResuletbean> WatchHeartarray;
	 Context c;
	
	public WatchMovementAdapater(ArrayList<WatchmovementResuletbean> WatchHeartarray,Context c){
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
		// Child views are looked up only for a newly inflated row and cached in its tag; recycled
		// rows reuse them.
		if (convertView==null) {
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

		holder.image.setImageResource(R.mipmap.red_heart);
		holder.type.setText("运动");
		holder.date.setText(utils.LongtoStr(WatchHeartarray.get(position).getMeasureTime()));
		// Prefixing "" makes the count a String, so setText shows the text instead of treating an
		// int as a resource id.
		holder.num.setText(""+WatchHeartarray.get(position).getStepCount());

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
