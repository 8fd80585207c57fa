package com.elvetec.newcare.adapater.nurseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;

import java.util.ArrayList;

/**
 * The Wi-Fi networks saved on the nurse robot (NurseSetting_Wifi_Activity): the name, and "已连接"
 * on the connected one, in the same row layout as the camera's WiFiListAdapater. getItem returns
 * the WifiInfoBean. The screen edits and uploads the list it passed in, so the adapter keeps that
 * list. IsConnected is a boxed Boolean that may be missing from the reply: missing reads as not
 * connected.
 */
public class NurseWifiAdapter extends BaseAdapter {

    private ArrayList<WifiInfoBean> mList;
    private Context mContext;

    public NurseWifiAdapter(ArrayList<WifiInfoBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
            convertView = View.inflate(mContext, R.layout.wifilist_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.wifilist_item_name);
            holder.state = (TextView) convertView.findViewById(R.id.wifilist_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WifiInfoBean bean = mList.get(position);
        holder.name.setText(bean.getWifiname());
        holder.state.setText("已连接");
        holder.state.setVisibility(Boolean.TRUE.equals(bean.getConnected()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView state;
    }
}
