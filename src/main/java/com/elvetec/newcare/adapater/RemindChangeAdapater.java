/*
 * Lists reminder-change records in the same row layout as the reminder list, filling the date,
 * message and third text view from each bean. A ViewHolder cached in the row tag lets recycled
 * rows skip view lookup.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.RemindChangeResuletBean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class RemindChangeAdapater extends BaseAdapter
{
    ArrayList<RemindChangeResuletBean> RemindChangearray;
    Context c;

    public RemindChangeAdapater(ArrayList<RemindChangeResuletBean> RemindChangearray, Context c)
    {
        this.RemindChangearray=RemindChangearray;
        this.c=c;
    }

    @Override
    public int getCount() {
        return RemindChangearray.size();
    }

    @Override
    public Object getItem(int position) {
        return RemindChangearray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish records.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder=null;
        // Views are looked up only when a row is inflated; reuse relies on the holder set as the
        // tag here.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(c,R.layout.myalllistreminditem,null);
            holder.date=(TextView)convertView.findViewById(R.id.myallreminditem_date);
            holder.content=(TextView)convertView.findViewById(R.id.myallreminditem_content);
            holder.message=(TextView)convertView.findViewById(R.id.myallreminditem_whoset);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }

        // The creation time is boxed as a Long before utils.LongtoStr formats it.
        holder.date.setText(utils.LongtoStr(Long.valueOf(RemindChangearray.get(position).getCreateTime())));
        holder.content.setText(RemindChangearray.get(position).getMessage());
        // The third text view, which the reminder list uses for who set the reminder, here shows
        // the bean's remind content instead.
        holder.message.setText(RemindChangearray.get(position).getRemindContent());


        return convertView;
    }
    class ViewHolder
    {
        TextView date;
        TextView content;
        TextView message;
    }
}
