/*
 * Shows reminders in a list, one row per bean with its creation time, its message and the name of
 * the user who set it. Rows use the shared remind layout, with a ViewHolder kept in each row's tag
 * so findViewById runs once per inflated row.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.RemindResuletbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class RemindAdapater extends BaseAdapter
{
    ArrayList<RemindResuletbean> Remindarray;
    Context c;

    public RemindAdapater(ArrayList<RemindResuletbean> Remindarray, Context c)
    {
        this.Remindarray=Remindarray;
        this.c=c;
    }

    @Override
    public int getCount() {
        return Remindarray.size();
    }

    @Override
    public Object getItem(int position) {
        return Remindarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows return id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder=null;
        // A null convertView means a fresh row: inflate it, look up the three text views and
        // attach the holder; otherwise reuse the holder from the tag.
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

        holder.date.setText(utils.LongtoStr(Long.valueOf(Remindarray.get(position).getCreateTime())));
        holder.content.setText(Remindarray.get(position).getMessage());
        // The setter's name is followed by the word for "set", so a user name X displays as X设置.
        holder.message.setText(Remindarray.get(position).getSetRemindUserName()+"设置");

        return convertView;
    }
    class ViewHolder
    {
        TextView date;
        TextView content;
        TextView message;
    }
}
