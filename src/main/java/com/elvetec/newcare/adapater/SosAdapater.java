/*
 * Shows SOS records in a list, each row giving the creation time and message in the apply-care row
 * layout with its image hidden. A ViewHolder stored as the row tag carries the looked-up views
 * across reuse.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.SosResuletbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class SosAdapater extends BaseAdapter
{
    ArrayList<SosResuletbean> sosResuletbean;
    Context c;

    public SosAdapater(ArrayList<SosResuletbean> sosResuletbean,Context c)
    {
        this.sosResuletbean=sosResuletbean;
        this.c=c;
    }

    @Override
    public int getCount() {
        return sosResuletbean.size();
    }

    @Override
    public Object getItem(int position) {
        return sosResuletbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder=null;

        // Lookups happen only for a freshly inflated row; recycled rows take the holder back from
        // their tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(c,R.layout.myalllistapplycareitem,null);
            holder.date=(TextView)convertView.findViewById(R.id.myallapplycareitem_date);
            holder.content=(TextView)convertView.findViewById(R.id.myallapplycareitem_content);
            holder.ig=(ImageView)convertView.findViewById(R.id.myallapplycareitem_image);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Hiding the image on every bind keeps the shared layout's picture off these text-only
        // rows.
        holder.ig.setVisibility(View.GONE);

        // The creation time is boxed as a Long and formatted by utils.LongtoStr.
        holder.date.setText(utils.LongtoStr(Long.valueOf(sosResuletbean.get(position).getCreateTime())));
        holder.content.setText(sosResuletbean.get(position).getMessage());

        return convertView;
    }

    class ViewHolder
    {
        TextView date;//日期
        TextView content;
        ImageView ig;
    }
}
