/*
 * Lists weekdays, given as integers 1 to 7, each with a Chinese day label and a checkbox, and
 * mirrors the checked days into the static RepeatActivity.checkrepeatlist. getView first labels
 * the row, then derives the checkbox state from whether the day is in that shared list, and only
 * then attaches a listener that adds or removes the day. The list holds raw objects that getView
 * casts to int, so each element must be an Integer.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.ui.RepeatActivity;

import java.util.ArrayList;

public class RepeatListAdapater extends BaseAdapter {
    Context c;
    ArrayList list;

    /**
     * The constructor stores the caller's list itself; getCount and getItem read it directly.
     */
    public RepeatListAdapater(Context c, ArrayList list) {
        this.c = c;
        this.list = list;
    }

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when none is offered for reuse; the day text and checkbox
            // are set on every call, so reused rows are fully rebound.
            convertView = View.inflate(c, R.layout.repeatlist_item, null);
        }

        TextView day = (TextView) convertView.findViewById(R.id.repeat_item_day);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.repeat_item_check);

        // 1 maps to Monday through 7 to Sunday; any other value sets no text.
        switch ((int) list.get(position)) {
            case 1:
                day.setText("星期一");
                break;
            case 2:
                day.setText("星期二");
                break;
            case 3:
                day.setText("星期三");
                break;
            case 4:
                day.setText("星期四");
                break;
            case 5:
                day.setText("星期五");
                break;
            case 6:
                day.setText("星期六");
                break;
            case 7:
                day.setText("星期日");
                break;
        }


        // Detaching the listener first keeps the setChecked calls below from running the previous
        // row's listener and editing checkrepeatlist.
        check.setOnCheckedChangeListener(null);
        boolean ischeckd = false;
        // Each case scans checkrepeatlist for its own day number: for day 3 with checkrepeatlist
        // [1,3], ischeckd becomes true at index 1. When the day is absent, the box is cleared
        // inside the case.
        switch ((int) list.get(position)) {
            case 1:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 1)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;

            case 2:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 2)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
            case 3:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 3)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
            case 4:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 4)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
            case 5:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 5)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
            case 6:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 6)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
            case 7:
                for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                    if ((int) RepeatActivity.checkrepeatlist.get(i) == 7)
                        ischeckd = true;
                }
                if (!ischeckd)
                    check.setChecked(false);
                break;
        }
        // A found day is checked here, after the switch, so the two setChecked paths never both
        // run.
        if (ischeckd)
            check.setChecked(true);

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking appends the day to the shared list unless it is already there.
                    if (!RepeatActivity.checkrepeatlist.contains(list.get(position)))
                        RepeatActivity.checkrepeatlist.add(list.get(position));
                } else {
                    // Unchecking removes matching entries; remove(i--) deletes at index i and
                    // steps back so the next pass looks at the element that moved into that slot.
                    for (int i = 0; i < RepeatActivity.checkrepeatlist.size(); i++) {
                        if (RepeatActivity.checkrepeatlist.get(i) == list.get(position))
                            RepeatActivity.checkrepeatlist.remove(i--);
                    }
                }
            }
        });


        return convertView;
    }
}
