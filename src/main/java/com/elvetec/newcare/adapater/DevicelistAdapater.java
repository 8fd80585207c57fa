/*
 * Renders a device list whose rows vary by device type: type 2 shows battery or power state, type
 * 3 shows whether setup is complete, and type 4 shows only its icon and name. Rows are recycled,
 * so the status text view's original colors are saved as the row's tag when it is inflated. They
 * are restored, and the drawables cleared, at the start of every getView before the type-specific
 * changes.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;

import java.util.ArrayList;

public class DevicelistAdapater extends BaseAdapter{
	Context c;
	ArrayList<GetCareUserDevicesResuletBean> list;

	public DevicelistAdapater(Context c,ArrayList<GetCareUserDevicesResuletBean> list) {
		super();
		this.c = c;
		this.list=list;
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
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.device_list_item, null);
			// The tag captures the layout's default ColorStateList once, because type 3 may turn
			// the text gray and later rows need the default back.
			convertView.setTag(((TextView)convertView.findViewById(R.id.device_list_item_dl)).getTextColors());
		}
		TextView  name=(TextView)convertView.findViewById(R.id.device_list_item_name);
		TextView dl=(TextView)convertView.findViewById(R.id.device_list_item_dl);
		dl.setTextColor((ColorStateList) convertView.getTag());
		// Clears the battery drawable a type 2 row may have left on this recycled view.
		dl.setCompoundDrawables(null, null, null, null);
		ImageView icon =(ImageView)convertView.findViewById(R.id.device_icon);
		
		if (list.get(position).getDeviceType() == 2) {
			icon.setImageResource(R.mipmap.weather_hei_03);
			if(list.get(position).getNamed() != null) {
				name.setText(list.get(position).getNamed());
			}
			// State 1 shows the battery as a percentage, for example 85 becomes 85%, with the
			// battery icon to the right; state 2 and any other state show fixed text labels.
			if(list.get(position).getDeviceState() ==1) {
				dl.setText(list.get(position).getBattery()+"%");
				Drawable drawable1= c.getResources().getDrawable(R.mipmap.dl);
		        // setCompoundDrawables uses the drawable's own bounds, so they are set to its
		        // minimum width and height first.
		        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),drawable1.getMinimumHeight()); //设置边界   
		        dl.setCompoundDrawables(null, null, drawable1, null);  
			}
			else if(list.get(position).getDeviceState() == 2)
				dl.setText("关机");
			else
				dl.setText("状态未知");
		} else if (list.get(position).getDeviceType() == 3) {
			icon.setImageResource(R.mipmap.camera_hei_03);
			if(list.get(position).getNamed() != null) {
				name.setText(list.get(position).getNamed());
			}
			// A completed Wi-Fi setup clears the status text; otherwise a fixed label is shown in
			// gray rgb(114,114,114).
			if(list.get(position).isSetWifiCompleted())
				dl.setText("");
			else {
				dl.setText("未完成设置");
				dl.setTextColor(Color.rgb(114, 114, 114));
			}
		}else if (list.get(position).getDeviceType() == 4) {
			icon.setImageResource(R.mipmap.adddevice_nurse);
			if(list.get(position).getNamed() != null) {
				name.setText(list.get(position).getNamed());
			}
			if(list.get(position).isSetWifiCompleted())
				dl.setText("");
			else {
				dl.setText("");
			}
			
		}

		return convertView;
	}

}
