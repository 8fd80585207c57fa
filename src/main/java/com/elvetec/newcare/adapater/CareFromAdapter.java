/*
 * Lists the people who care for the current user. Each row shows a display name, a head photo, and
 * either the "text" or the "add" control, depending on whether care is mutual. Tapping the row
 * opens CarePersonalMessageActivity (flag "4") for mutual care and CareMeActivity otherwise,
 * passing the bean as a Serializable extra. Tapping the text area of a non-mutual row opens
 * AddCaringPeopleFourActivity with that person's phone, ID, real name and nickname.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
import com.elvetec.newcare.ui.AddCaringPeopleFourActivity;
import com.elvetec.newcare.ui.CarePersonalMessageActivity;
import com.elvetec.newcare.ui.NewHome.CareMeActivity;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CareFromAdapter extends BaseAdapter {
	private List<GetCareMyselfUserBean> list;
	private Context context;
	private Gson gson = new Gson();
	public CareFromAdapter(List<GetCareMyselfUserBean> getCareMyselfUserBean,
			Context context) {
		super();
		this.list = getCareMyselfUserBean;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A fresh row is inflated on each call and convertView is unused, so visibility set here
		// never leaks into another row.
		View view = View.inflate(context, R.layout.carefromadapter_item, null);
		LinearLayout linear_privilege = (LinearLayout) view.findViewById(R.id.linear_privilege);
		TextView name = (TextView) view.findViewById(R.id.name);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		ImageView delete = (ImageView) view.findViewById(R.id.privilege);
		ImageView add = (ImageView) view.findViewById(R.id.add);
		LinearLayout text = (LinearLayout) view.findViewById(R.id.text);
		View btoom = view.findViewById(R.id.itembtoomwhite);
		// Only the last row shows the bottom spacer; e.g. with 3 items, only position 2 sets it
		// visible, and the others keep the layout default.
		if (position == list.size()-1) {
			btoom.setVisibility(View.VISIBLE);
		}
		// Picks the first non-null, non-empty value of nickname, real name and phone; e.g.
		// nickname "" and real name null falls through to the phone. If all three are blank, only
		// a log line is written and the layout text stays.
		if (list.get(position).getCareUserNamed() != null
				&& !list.get(position).getCareUserNamed().equals("")) {
			name.setText(list.get(position).getCareUserNamed());
		} else if (list.get(position).getCareUserRealName() != null
				&& !list.get(position).getCareUserRealName().equals("")) {
			name.setText(list.get(position).getCareUserRealName());
		} else if (list.get(position).getCareUserPhone() != null
				&& !list.get(position).getCareUserPhone().equals("")) {
			name.setText(list.get(position).getCareUserPhone());
		} else {
			Log.e("careMailName", "为空");
		}
		// Non-mutual rows show the text control and hide the add icon; mutual rows do the reverse,
		// so exactly one of the two is visible.
		if (list.get(position).isMutualCare() == false) {
			text.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
		}else {
			add.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
		}
		// A null photo URL uses the bundled default head; any other value, including an empty
		// string, goes to utils.uploadimageview.
		if (list.get(position).getCareUserHeadPhoto() == null) {
			photo.setImageResource(R.mipmap.defaulthead);
		}else {
			utils.uploadimageview(photo, list.get(position).getCareUserHeadPhoto(), "",context);
		}
		linear_privilege.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (list.get(position).isMutualCare()) {
					Intent intent = new Intent();
					intent.putExtra("flag", "4");
					// The cast needs the bean to implement Serializable, or it throws
					// ClassCastException at click time.
					intent.putExtra("beans", (Serializable) list.get(position));
					intent.setClass(context, CarePersonalMessageActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("beans", (Serializable) list.get(position));
					intent.setClass(context, CareMeActivity.class);
					context.startActivity(intent);
				}
			}
		});
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The text area is only visible for non-mutual rows, so this check matches the
				// visibility rule above.
				if (list.get(position).isMutualCare() == false) {
					Intent intent1 = new Intent();
					intent1.putExtra("Phone", list.get(position).getCareUserPhone());
					intent1.putExtra("IDNumber", list.get(position).getCareUserID());
					intent1.putExtra("RealName",
							list.get(position).getCareUserRealName());
					intent1.putExtra("username", list.get(position).getCareUserNamed());
					intent1.setClass(context,
							AddCaringPeopleFourActivity.class);
					context.startActivity(intent1);
				}
			}
		});
		return view;
	}

}
