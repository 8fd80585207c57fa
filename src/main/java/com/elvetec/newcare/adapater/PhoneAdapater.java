package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;

import java.util.List;

/**
 * A list of plain strings, one TextView row each. Used for the numbers of a contact with more than
 * one (AddCaringPeopleActivity and SosSelectActivity's phonedialog). getItem returns the String
 * itself: the click handlers cast it and take the number from it. WiFiAdapater is the same list
 * for SSIDs.
 */
public class PhoneAdapater extends BaseAdapter {

    List<String> list;
    Context c;

    public PhoneAdapater(List<String> list, Context c) {
        this.list = list;
        this.c = c;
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
        TextView text;
        if (convertView == null) {
            convertView = View.inflate(c, R.layout.textlist_item, null);
            text = (TextView) convertView.findViewById(R.id.textlist_item_text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        text.setText(list.get(position));
        return convertView;
    }
}
