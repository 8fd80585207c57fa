package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

/**
 * Shared row binding of the clickable message-history groups in MyAllInfoListActivity (care user,
 * camera, watch, health diary, nurse). Each row shows the creation time and the message text in
 * the myalllistapplycareitem layout, the same layout PermissionsMessageAdapater and SosAdapater
 * use. Those two groups open nothing on tap and hide the row's image; these rows open the item
 * behind them, so the image stays visible as the "tap to open" mark.
 * <p>
 * The adapter shows the caller's own list: the activity appends later pages to that list and calls
 * notifyDataSetChanged. getItem returns the bean, which the click handler casts.
 */
abstract class MessageHistoryAdapater<T> extends BaseAdapter {

    final ArrayList<T> list;
    final Context c;

    MessageHistoryAdapater(ArrayList<T> list, Context c) {
        this.list = list;
        this.c = c;
    }

    /** The row's creation time in epoch milliseconds. */
    abstract long createTime(T item);

    /** The row's message text. */
    abstract String message(T item);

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
            convertView = View.inflate(c, R.layout.myalllistapplycareitem, null);
            holder.date = (TextView) convertView.findViewById(R.id.myallapplycareitem_date);
            holder.content = (TextView) convertView.findViewById(R.id.myallapplycareitem_content);
            holder.ig = (ImageView) convertView.findViewById(R.id.myallapplycareitem_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        holder.ig.setVisibility(View.VISIBLE);
        holder.date.setText(utils.LongtoStr(createTime(item)));
        holder.content.setText(message(item));
        return convertView;
    }

    static class ViewHolder {
        TextView date;
        TextView content;
        ImageView ig;
    }
}
