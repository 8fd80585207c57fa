/*
 * Lists treatment conclusions as single-choice rows. The chosen row is the one whose index equals
 * the static TreatmentConclusionActivity.conclusion_flag. Tapping a row writes its index and
 * conclusion text into that activity's static fields, then calls notifyDataSetChanged so every
 * visible row rebinds against the new flag. The selection lives only in those activity fields, not
 * in the adapter.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.TreatmentConclusionBean;
import com.elvetec.newcare.ui.TreatmentConclusionActivity;

import java.util.List;

public class TreatmentConclusionAdapter extends BaseAdapter {
	private List<TreatmentConclusionBean> list;
	private Context context;
	/**
	 * One holder field shared by all rows, reassigned on every getView call to the holder of the
	 * row being bound.
	 */
	private ViewHolder holder;

	public TreatmentConclusionAdapter(List<TreatmentConclusionBean> list, Context context) {
		this.list = list;
		this.context = context;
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
		// Item ids are simply the row positions.
		return position;
	}
 
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		
		// Inflates only when there is no recycled view, and keeps the looked-up child views in the
		// tag so reused rows skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.treatment_conclusion_item, null);
			holder.conclusion_not_choose=(ImageView) view.findViewById(R.id.conclusion_not_choose);
			holder.conclusion_choose=(ImageView) view.findViewById(R.id.conclusion_choose);
			holder.conclusion_item_text=(TextView) view.findViewById(R.id.conclusion_item_text);
			holder.conclusion_item_linear=(RelativeLayout) view.findViewById(R.id.conclusion_item_linear);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Both icons are set in both branches because a recycled row keeps the previous row's
		// visibilities; for example, with conclusion_flag 2 only the third row shows the chosen
		// icon.
		if( TreatmentConclusionActivity.conclusion_flag==position){
			holder.conclusion_choose.setVisibility(View.VISIBLE);
			holder.conclusion_not_choose.setVisibility(View.GONE);
		}else{
			holder.conclusion_choose.setVisibility(View.GONE);
			holder.conclusion_not_choose.setVisibility(View.VISIBLE);
		}

		TreatmentConclusionBean treatmentConclusionBean=list.get(position);
		holder.conclusion_item_text.setText(treatmentConclusionBean.getConclusion());
		// A new listener replaces the old one on each bind, so it captures this row's current
		// position.
		holder.conclusion_item_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TreatmentConclusionActivity.conclusion_flag=position;
				TreatmentConclusionActivity.conclusion=list.get(position).getConclusion();
				holder.conclusion_choose.setVisibility(View.VISIBLE);
				holder.conclusion_not_choose.setVisibility(View.GONE);
				// The full rebind redraws every row from conclusion_flag, which clears the mark on
				// the previously chosen row.
				notifyDataSetChanged();
			}
		});
		return view;
	}
	class ViewHolder {
		ImageView conclusion_not_choose,conclusion_choose;
		TextView conclusion_item_text;
		RelativeLayout conclusion_item_linear;

	}

}
