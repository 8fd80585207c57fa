/*
 * Lists devices that can receive a reminder, each with a type icon, a name and a checkbox, and
 * keeps the selection in two static lists on RemindWhoActivity. remindDeviceids holds the chosen
 * device ids and remindDeviceid holds their device types at the same indexes, so the checkbox
 * listener always adds to and removes from both together. getView restores each checkbox from
 * remindDeviceids before attaching the listener that edits them.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCanRemindDevicesResuletBean;
import com.elvetec.newcare.ui.RemindWhoActivity;

import java.util.ArrayList;

public class RemindWhoAdapater extends BaseAdapter
{
    ArrayList<GetCanRemindDevicesResuletBean> ReturnValue;
    Context c;

    public RemindWhoAdapater(ArrayList<GetCanRemindDevicesResuletBean> ReturnValue,Context c)
    {
        this.ReturnValue=ReturnValue;
        this.c=c;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView==null){
            convertView=View.inflate(c, R.layout.remind_who_listitem,null);
        }
        ImageView typeimage=(ImageView)convertView.findViewById(R.id.remind_who_listitem_image);
        TextView type=(TextView)convertView.findViewById(R.id.remind_who_listitem_type);
        final TextView message=(TextView)convertView.findViewById(R.id.remind_who_listitem_message);
        final CheckBox checkBox=(CheckBox)convertView.findViewById(R.id.remind_who_listitem_check);

        // Type 1 uses the m95 icon and shows the message view; type 2 uses m96 and hides it.
        if (ReturnValue.get(position).getDeviceType()==1)
        {
            typeimage.setImageResource(R.mipmap.m95);
            type.setText(ReturnValue.get(position).getNamed());
            message.setVisibility(View.VISIBLE);
        }
        else if (ReturnValue.get(position).getDeviceType()==2)
        {
            typeimage.setImageResource(R.mipmap.m96);
            type.setText(ReturnValue.get(position).getNamed());
            message.setVisibility(View.GONE);
        }

        // The old listener is detached before setChecked so that restoring a recycled row's state
        // does not fire the previous position's listener and alter the shared lists.
        checkBox.setOnCheckedChangeListener(null);
        //去过滤已经找过的机器
        if (RemindWhoActivity.remindDeviceids!=null&&RemindWhoActivity.remindDeviceids.size()>0)
        {
            // The row is checked if its device id equals any stored id; with a null or empty list
            // it is unchecked.
            boolean ischeck=false;
            for (int i=0;i<RemindWhoActivity.remindDeviceids.size();i++)
            {
                if (ReturnValue.get(position).getDeviceID().equals(RemindWhoActivity.remindDeviceids.get(i)))
            {
                ischeck=true;
            }
            }

            checkBox.setChecked(ischeck);
        }
        else {
            checkBox.setChecked(false);
        }



        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                    if (isChecked){
                        RemindWhoActivity.remindDeviceid.add(ReturnValue.get(position).getDeviceType());
                        RemindWhoActivity.remindDeviceids.add(ReturnValue.get(position).getDeviceID());
                    }
                    else {
                        // Unchecking removes every matching id and the type at the same index, and
                        // i-- revisits the slot that shifted down. For ids [A,B,A], unchecking A
                        // removes index 0, checks B, then removes the A now at index 1, leaving
                        // [B].
                        for (int i = 0; i < RemindWhoActivity.remindDeviceids.size(); i++) {
                            if (RemindWhoActivity.remindDeviceids.get(i).equals(ReturnValue.get(position).getDeviceID()))
                            {
                                RemindWhoActivity.remindDeviceid.remove(i);
                                RemindWhoActivity.remindDeviceids.remove(i);
                                i--;
                            }
                        }
                    }
            }
        });








        return convertView;
    }
}
