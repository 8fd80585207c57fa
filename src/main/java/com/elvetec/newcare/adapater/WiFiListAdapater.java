package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.WiFiBean;

import java.util.ArrayList;

/**
 * The Wi-Fi networks saved on a camera (WifiListActivity): the SSID, and "已连接" on the one the
 * camera uses now (Used). getItem returns the WiFiBean; the screen reads its ID, SSID and password
 * from it to switch or delete. The screen removes rows from the list it passed in, so the adapter
 * keeps that list.
 */
public class WiFiListAdapater extends BaseAdapter {

    ArrayList<WiFiBean> list;
    Context c;

    public WiFiListAdapater(ArrayList<WiFiBean> list, Context c) {
        this.list = list;
        this.c = c;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = View.inflate(c, R.layout.wifilist_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.wifilist_item_name);
            holder.state = (TextView) convertView.findViewById(R.id.wifilist_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WiFiBean bean = list.get(position);
        holder.name.setText(bean.getSavedWifiSSID());
        holder.state.setText("已连接");
        holder.state.setVisibility(bean.isUsed() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView state;
    }
}
