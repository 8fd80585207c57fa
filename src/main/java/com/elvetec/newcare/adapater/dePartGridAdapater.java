/*
 * Fills grid cells with department entries, each showing an image and the department name. The
 * image is loaded through utils.uploadimageview when the entry has a non-empty image URL.
 * Otherwise a local fallback icon is shown. No holder is used, so child views are looked up on
 * every bind.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDepartmentBean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class dePartGridAdapater extends BaseAdapter {
	ArrayList<DiseaseGetDepartmentBean> ReturnValue;
	Context c;

	public dePartGridAdapater(ArrayList<DiseaseGetDepartmentBean> arrayList,
			Context c) {
		this.ReturnValue = arrayList;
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
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(c, R.layout.partgriditem1, null);
		}
		ImageView ig=(ImageView) convertView.findViewById(R.id.partgriditem_ig);
		TextView tx=(TextView) convertView.findViewById(R.id.partgriditem_tx);
		// An empty URL selects the local depaother icon; a null URL would throw here on length().
		if (ReturnValue.get(position).getImageUrl().length()>0) {
			utils.uploadimageview(ig, ReturnValue.get(position).getImageUrl(), "", c);
		}else{
			ig.setImageResource(R.mipmap.depaother);
		}
		tx.setText(ReturnValue.get(position).getDepartmentName());
		return convertView;
	}

}
