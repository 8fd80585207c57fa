/*
 * Adapts a list of permission-message beans for a list view, showing each one's creation time and
 * message text in the shared apply-care row layout. getView inflates a row once, caches its three
 * views in a ViewHolder stored as the view tag, and rebinds them when the row is reused.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.PermissionsMessageResuletbean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class PermissionsMessageAdapater extends BaseAdapter
{
    ArrayList<PermissionsMessageResuletbean> permissionsMessageResuletbean;
    Context c;

    public PermissionsMessageAdapater(ArrayList<PermissionsMessageResuletbean> permissionsMessageResuletbean,Context c)
    {
        this.permissionsMessageResuletbean=permissionsMessageResuletbean;
        this.c=c;
    }

    @Override
    public int getCount() {
        return permissionsMessageResuletbean.size();
    }

    @Override
    public Object getItem(int position) {
        return permissionsMessageResuletbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no meaning.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder=null;

        // Only a newly inflated row looks up its views; a recycled row gets them back from its
        // tag, which is why the tag must be set before the row is returned.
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
        // The layout's image is hidden on every bind because these rows carry only text.
        holder.ig.setVisibility(View.GONE);

        holder.date.setText(utils.LongtoStr(Long.valueOf(permissionsMessageResuletbean.get(position).getCreateTime())));
        holder.content.setText(permissionsMessageResuletbean.get(position).getMessage());


        return convertView;
    }

    class ViewHolder
    {
        TextView date;//日期
        TextView content;
        ImageView ig;
    }
}
