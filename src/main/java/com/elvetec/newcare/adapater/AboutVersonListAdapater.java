/*
 * Adapter that shows one row per GetVersionListResulet entry, inflating about_verson_list_item
 * only when no recycled row is passed in.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetVersionListResulet;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class AboutVersonListAdapater extends BaseAdapter {
    Context c;
    ArrayList<GetVersionListResulet> ReturnValue;

    public AboutVersonListAdapater(Context c, ArrayList<GetVersionListResulet> ReturnValue) {
        this.c = c;
        this.ReturnValue = ReturnValue;
    }

    @Override
    public int getCount() {
        return ReturnValue.size();
    }

    @Override
    public Object getItem(int position) {
        return ReturnValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView =View.inflate(c, R.layout.about_verson_list_item,null);
        }
        TextView verson = (TextView) convertView.findViewById(R.id.item_verson);
        TextView date = (TextView) convertView.findViewById(R.id.item_versondate);
        // Each row shows the entry's getDisplayNum followed by a fixed label. The second text is
        // its getCreateTS value, converted with Long.valueOf and formatted by utils.LongtoStrd.
        verson.setText(ReturnValue.get(position).getDisplayNum()+" 更新内容");
        date.setText(utils.LongtoStrd(Long.valueOf(ReturnValue.get(position).getCreateTS())));
        return convertView;
    }


}
