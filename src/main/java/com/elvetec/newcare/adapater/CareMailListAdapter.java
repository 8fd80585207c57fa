/*
 * Shows cared-for people in a grid and recycles item views through a ViewHolder kept in each
 * view's tag. A row whose real name equals a fixed marker string gets a fixed icon and opens
 * MailListActivity. Every other row shows a head photo, plus a privilege badge when getReplacer is
 * true, and opens CarePersonalMessageActivity. Position 0 and the other positions send different
 * flag extras. Each click also sets MainActivity.isfragment to 1.
 */
package com.elvetec.newcare.adapater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.ui.CarePersonalMessageActivity;
import com.elvetec.newcare.ui.MailListActivity;
import com.elvetec.newcare.ui.MainActivity;
import com.elvetec.newcare.util.utils;

import java.io.Serializable;
import java.util.List;

public class CareMailListAdapter extends BaseAdapter {
	private List<ListReturnValue> list;
	private Context context;
	/**
	 * Points only at the holder of the view currently being bound; the click listener reads list
	 * data by position and does not use this field.
	 */
	private ViewHolder holder;

	public CareMailListAdapter(List<ListReturnValue> meUnReadList, Activity activity) {
		super();
		this.list = meUnReadList;
		this.context = activity;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// Inflates and looks up child views only for a new view; a recycled view gets its holder
		// back from the tag, so views are not looked up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.care_mail_grid_item,
					null);
			holder.linear_care_mail = (LinearLayout) convertView
					.findViewById(R.id.linear_care_mail);
			holder.care_mail_image = (ImageView) convertView
					.findViewById(R.id.care_mail_image);
			holder.care_mail_text = (TextView) convertView
					.findViewById(R.id.care_mail_text);
			holder.care_mail_privilege = (ImageView) convertView.findViewById(R.id.privilege);
			convertView.setTag(holder);
		} else {
			holder =  (ViewHolder) convertView.getTag();
		}
		// Because views are recycled, every branch below sets the image, badge and text
		// explicitly, so nothing from a previous item remains.
		if (list.get(position).getCareUserRealName() != null&&list.get(position).getCareUserRealName().equals("我关爱的人")) {
			holder.care_mail_image.setImageResource(R.mipmap.home_myself_icon);
		}else if (list.get(position).getCareUserHeadPhoto() == null) {
			holder.care_mail_image.setImageResource(R.mipmap.defaulthead);
		}else {
			utils.uploadimageview(holder.care_mail_image, list.get(position).getCareUserHeadPhoto(), "",context);
		}
		if (list.get(position).getReplacer()) {
			holder.care_mail_privilege.setVisibility(View.VISIBLE);
		} else {
			holder.care_mail_privilege.setVisibility(View.GONE);
		}
		if (list.get(position).getCareUserNamed() != null
				&& !list.get(position).getCareUserNamed().equals("")) {
			holder.care_mail_text.setText(list.get(position).getCareUserNamed());
		} else if (list.get(position).getCareUserRealName() != null
				&& !list.get(position).getCareUserRealName().equals("")) {
			holder.care_mail_text.setText(list.get(position).getCareUserRealName());
		} else if (list.get(position).getCareUserPhone() != null
				&& !list.get(position).getCareUserPhone().equals("")) {
			holder.care_mail_text.setText(list.get(position).getCareUserPhone());
		} else {
			// Clears the text when no name is usable, so a recycled cell does not keep an older
			// item's label.
			holder.care_mail_text.setText("");
		}
		// A new listener is set on each bind, so a recycled cell always captures the position it
		// now shows.
		holder.linear_care_mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (list.get(position).getCareUserRealName() != null&&list.get(position).getCareUserRealName().equals("我关爱的人")) {
					Intent intent = new Intent();
					intent.setClass(context, MailListActivity.class);
					context.startActivity(intent);
					MainActivity.isfragment =1 ;
				}else {
					// Position 0 is opened with flag "2" using list.get(0); other positions use
					// flag "3" plus "isfromhome" = "1" and their own item.
					if (position == 0) {
						Intent intent = new Intent();
						intent.putExtra("flag", "2");
						intent.putExtra("beans", (Serializable) list.get(0));
						intent.setClass(context,
								CarePersonalMessageActivity.class);
						context.startActivity(intent);
						MainActivity.isfragment =1 ;
					}else {
						Intent intent = new Intent();
						intent.putExtra("flag", "3");
						intent.putExtra("beans", (Serializable) list.get(position));
						intent.putExtra("isfromhome", "1");
						intent.setClass(context,
								CarePersonalMessageActivity.class);
						context.startActivity(intent);
						MainActivity.isfragment =1 ;
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout linear_care_mail;
		ImageView care_mail_image;
		TextView care_mail_text;
		ImageView care_mail_privilege;
	}
}
