/*
 * Shows crowd names in a grid and highlights the one cell whose position equals the static Flag:
 * that cell shows its image and orange text, every other cell shows the blank image and gray text.
 * Flag starts at -1, which matches no position, so nothing is highlighted until other code sets it
 * and the grid is redrawn. getView also publishes this instance in the static crowdGridAdapter
 * field.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetCrowdBean;

import java.util.List;

public class CrowdGridAdapter extends BaseAdapter {
	Context c;
	List<DiseaseGetCrowdBean> ReturnValue;
	public static CrowdGridAdapter crowdGridAdapter;
	public static int Flag = -1;

	public CrowdGridAdapter(List<DiseaseGetCrowdBean> ReturnValue, Context c) {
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		crowdGridAdapter = this;
		// Rows are recycled, so both branches below set every visibility and color to undo what a
		// previous position left on the view.
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.crowd_grid_item, null);
		}
		ImageView ig = (ImageView)convertView.findViewById(R.id.crowd_item_image);
		ImageView crowd_item_blank = (ImageView)convertView.findViewById(R.id.crowd_item_blank);
		TextView tx = (TextView)convertView.findViewById(R.id.crowd_item_text);
		if (Flag==position) {
			ig.setVisibility(View.VISIBLE);
			crowd_item_blank.setVisibility(View.GONE);
			Log.e("flag123456ada1", ""+position);
			tx.setTextColor(c.getResources().getColor(R.color.orange));
		}else {
			Log.e("flag123456ada2", ""+position);

			ig.setVisibility(View.GONE);
			tx.setTextColor(c.getResources().getColor(R.color.gray));
			crowd_item_blank.setVisibility(View.VISIBLE);
		}
		 tx.setText(ReturnValue.get(position).getCrowdName());
		return convertView;
	}

}
