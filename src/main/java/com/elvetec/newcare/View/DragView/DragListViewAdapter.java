package com.elvetec.newcare.View.DragView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The only adapter DragListView accepts. While a row is dragged, DragListView calls swapData for
 * each row it passes over; the swap is made in the caller's own list (not a copy), because the
 * caller later reads the new order from that list (Music_Fragment sends it as the download order).
 * Subclasses draw their rows in getItemView.
 */
public abstract class DragListViewAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<?> mDataList;

    public DragListViewAdapter(Context context, List<?> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /** The row view for position, as getView would return it. */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Exchanges the items at the two positions in the caller's list and redraws the rows. */
    public void swapData(int from, int to) {
        Collections.swap(mDataList, from, to);
        notifyDataSetChanged();
    }
}
