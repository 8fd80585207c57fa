/*
 * Shows a plain list of disease names, one TextView per row, from an ArrayList of
 * DiseaseGetHotDiseasesbean. getView ignores convertView and inflates a fresh row on every call,
 * so no ViewHolder or tag is involved.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetHotDiseasesbean;

import java.util.ArrayList;

public class DiseaseSearchListAdapater extends BaseAdapter {
ArrayList<DiseaseGetHotDiseasesbean> ReturnValue;
    Context context;

    public DiseaseSearchListAdapater(ArrayList<DiseaseGetHotDiseasesbean> returnValue, Context context) {
        super();
        this.ReturnValue = returnValue;
        this.context = context;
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
        // Every row reports id 0, so rows can only be told apart by position or getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each bind inflates the layout and looks up tx again, so the cost is one inflation per
        // row shown.
        View v = View.inflate(context, R.layout.diseasesearchreslistitem, null);
        TextView name = (TextView) v.findViewById(R.id.tx);
        name.setText(ReturnValue.get(position).getDiseaseName());

        return v;
    }
}
