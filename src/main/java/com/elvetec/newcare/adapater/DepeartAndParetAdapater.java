/*
 * Lists hot disease names as plain text rows, reusing the disease detail item layout with its
 * image hidden.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetHotDiseasesbean;

import java.util.ArrayList;

public class DepeartAndParetAdapater extends BaseAdapter{
   ArrayList<DiseaseGetHotDiseasesbean> ReturnValue;
   Context c;
	public DepeartAndParetAdapater(
			ArrayList<DiseaseGetHotDiseasesbean> ReturnValue, Context c) {
		super();
		this.ReturnValue = ReturnValue;
		this.c = c;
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
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Recycled rows are reused as is; the padding, text size and hidden image are reapplied
		 // on every call, so they hold whether or not the row was just inflated.
		 if (convertView== null) {
			 convertView = View.inflate(c, R.layout.disease_detail_list_item, null);
		}
		 ImageView ig = (ImageView)convertView.findViewById(R.id.image);
		 TextView tx = (TextView)convertView.findViewById(R.id.disease_detail_text);
		 tx.setPadding(15, 0, 0, 0);
		 tx.setTextSize(16);
		 ig.setVisibility(View.GONE);
		 tx.setText(ReturnValue.get(position).getDiseaseName());

		return convertView;
	}

}
