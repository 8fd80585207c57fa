/*
 * Shows treatment conclusions as a single-choice list whose selection lives in
 * DietFlavorActivity's static conclusion_flag and conclusion fields. getView marks the row at
 * conclusion_flag as chosen. A click stores the clicked position and its conclusion text in those
 * fields and calls notifyDataSetChanged, so every visible row is redrawn against the new index.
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
import com.elvetec.newcare.ui.DietFlavorActivity;

import java.util.List;

public class DietFlavorAdapter extends BaseAdapter {
	private List<TreatmentConclusionBean> list;
	private Context context;
	/**
	 * holder is a single field reassigned on each getView call, so it refers to the holder of the
	 * row most recently bound.
	 */
	private ViewHolder holder;
	public DietFlavorAdapter(List<TreatmentConclusionBean> list, Context context) {
		super();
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
		// Ids are positions, so an item's id changes if the list order changes.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows cache their views in a ViewHolder tag; recycled rows read it back instead of
		// calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.treatment_conclusion_item, null);
			holder.conclusion_not_choose=(ImageView)convertView.findViewById(R.id.conclusion_not_choose);
			holder.conclusion_choose=(ImageView)convertView.findViewById(R.id.conclusion_choose);
			holder.conclusion_item_text=(TextView)convertView.findViewById(R.id.conclusion_item_text);
			holder.conclusion_item_linear=(RelativeLayout)convertView.findViewById(R.id.conclusion_item_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set both images, so a recycled row never shows both marks or neither.
		if (DietFlavorActivity.conclusion_flag==position) {
			holder.conclusion_choose.setVisibility(View.VISIBLE);
			holder.conclusion_not_choose.setVisibility(View.GONE);
		}else {
			holder.conclusion_choose.setVisibility(View.GONE);
			holder.conclusion_not_choose.setVisibility(View.VISIBLE);
		}
		TreatmentConclusionBean treatmentConclusionBean=list.get(position);
		holder.conclusion_item_text.setText(treatmentConclusionBean.getConclusion());
		holder.conclusion_item_linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DietFlavorActivity.conclusion_flag = position;
				DietFlavorActivity.conclusion=list.get(position).getConclusion();
				holder.conclusion_choose.setVisibility(View.VISIBLE);
				holder.conclusion_not_choose.setVisibility(View.GONE);
				// The refresh redraws each row from conclusion_flag, which clears the mark from
				// the previously chosen row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	class ViewHolder{
		RelativeLayout conclusion_item_linear;
		ImageView conclusion_not_choose,conclusion_choose;
		TextView conclusion_item_text;
	}
}
