/*
 * Binds a list of body-part beans to grid cells, each showing the part's image and name. The grid
 * calls getCount and getItem over the list passed in, and getView fills a reused or newly inflated
 * cell for each position.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetBodyBean;
import com.elvetec.newcare.util.utils;

import java.util.ArrayList;

public class PartGridAdapater extends BaseAdapter
{
    ArrayList<DiseaseGetBodyBean> ReturnValue;
    Context c;
    public PartGridAdapater(ArrayList<DiseaseGetBodyBean> ReturnValue,Context c)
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
        // Every position reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView==null){
            convertView=View.inflate(c,R.layout.partgriditem,null);
        }

        ImageView ig=(ImageView)convertView.findViewById(R.id.partgriditem_ig);
        TextView tx=(TextView)convertView.findViewById(R.id.partgriditem_tx);

        // A non-empty URL is loaded through utils.uploadimageview and an empty one shows the
        // partother image, so a recycled cell never keeps the previous part's picture.
        if (ReturnValue.get(position).getImageUrl().length()>0){
            utils.uploadimageview(ig,ReturnValue.get(position).getImageUrl(),"",c);
        }
        else {
            ig.setImageResource(R.mipmap.partother);
        }

        tx.setText(ReturnValue.get(position).getBodyName());

        return convertView;
    }
}
