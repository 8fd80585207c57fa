/*
 * Binds care-user contacts to list rows that show a display name, a head photo and a privilege
 * icon, and opens CarePersonalMessageActivity for the tapped contact. Each row is inflated fresh,
 * and its contents depend only on the entry at that position.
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
import com.elvetec.newcare.bean.GetCareUsers.GetCareUserBean;
import com.elvetec.newcare.ui.CarePersonalMessageActivity;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MailListAdapter extends BaseAdapter {
    private List<GetCareUserBean> list;
    private Context context;
    private Gson gson = new Gson();
    private int flag_delete = 0;

    public MailListAdapter(List<GetCareUserBean> list, Context context) {
        super();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.mail_details_item, null);
        LinearLayout linear_privilege = (LinearLayout) view.findViewById(R.id.linear_privilege);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        ImageView privilege = (ImageView) view.findViewById(R.id.privilege);

        View btoom = (View) view.findViewById(R.id.itembtoomwhite);
        // Only the last row shows the white bottom spacer.
        if (position == list.size() - 1) {
            btoom.setVisibility(View.VISIBLE);
        }
        // The name falls back from the custom name to the real name to the phone, skipping null or
        // empty values. For example, an empty custom name with a real name set shows the real
        // name. If all three are empty, the text stays unset and a log entry is written.
        if (list.get(position).getCareUserNamed() != null && !list.get(position).getCareUserNamed().equals("")) {
            name.setText(list.get(position).getCareUserNamed());
        } else if (list.get(position).getCareUserRealName() != null && !list.get(position).getCareUserRealName().equals("")) {
            name.setText(list.get(position).getCareUserRealName());
        } else if (list.get(position).getCareUserPhone() != null && !list.get(position).getCareUserPhone().equals("")) {
            name.setText(list.get(position).getCareUserPhone());
        } else {
            Log.e("careMailName", "为空");
        }
        // The privilege icon is only made visible for replacer entries and is never hidden here.
        if (list.get(position).isReplacer()) {
            privilege.setVisibility(View.VISIBLE);
        }

        // A null photo gets the default head image; otherwise uploadimageview loads the stored
        // value.
        if (list.get(position).getCareUserHeadPhoto() == null) {
            photo.setImageResource(R.mipmap.defaulthead);
        } else {
            utils.uploadimageview(photo, list.get(position).getCareUserHeadPhoto(), "", context);
        }
        // Tapping passes the bean as a Serializable extra with flag 1, so the cast needs
        // GetCareUserBean to implement Serializable or the tap throws ClassCastException.
        linear_privilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("flag", "1");
                intent.putExtra("beans", (Serializable) list.get(position));
                intent.setClass(context, CarePersonalMessageActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
