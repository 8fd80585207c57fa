/*
 * Backs a list of TreatmentConclusionBean rows that the user can switch on or off. The adapter
 * does not keep the selection itself: it lives in DietTypeActivity's static conList, keyed by each
 * row's conclusion text. getView inflates or reuses a row and shows the chosen or not-chosen image
 * depending on whether conList holds that text. It also attaches a click handler that adds or
 * removes the text, then calls notifyDataSetChanged so every visible row redraws from conList. An
 * add also writes the clicked position and text into DietTypeActivity.conclusion_flag and
 * conclusion.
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
import com.elvetec.newcare.ui.DietTypeActivity;

import java.util.List;

//饮食类型adapter
public class DietTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TreatmentConclusionBean> list;


    /**
     * Reassigned on every getView call, so after each call it refers to the holder of the row just
     * bound.
     */
    private ViewHolder holder;

    public DietTypeAdapter(List<TreatmentConclusionBean> list, Context context) {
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
        // The position doubles as the row id, so an id only identifies a row while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // No recycled row is available, so inflate a new one and cache its child views in a
        // ViewHolder through setTag; a later reuse then reads them back with getTag instead of
        // calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.treatment_conclusion_item, null);
            //关联控件
            holder.conclusion_not_choose = (ImageView) convertView.findViewById(R.id.conclusion_not_choose);
            holder.conclusion_choose = (ImageView) convertView.findViewById(R.id.conclusion_choose);
            holder.conclusion_item_text = (TextView) convertView.findViewById(R.id.conclusion_item_text);
            holder.conclusion_item_linear = (RelativeLayout) convertView.findViewById(R.id.conclusion_item_linear);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Both visibility states are set on every call because a recycled view still shows its
        // previous row's state. Membership is tested by equals on the conclusion text, so rows
        // with equal text appear selected together.
        if(DietTypeActivity.conList.contains(list.get(position).getConclusion())){
            holder.conclusion_choose.setVisibility(View.VISIBLE);
            holder.conclusion_not_choose.setVisibility(View.GONE);
        }else{
            holder.conclusion_choose.setVisibility(View.GONE);
            holder.conclusion_not_choose.setVisibility(View.VISIBLE);
        }
        final TreatmentConclusionBean treatmentConclusionBean = list.get(position);

        holder.conclusion_item_text.setText(treatmentConclusionBean.getConclusion());

        holder.conclusion_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles membership of this row's text in conList. notifyDataSetChanged then
                // re-runs getView for the visible rows, which derive both images again from
                // conList.
                if(DietTypeActivity.conList.contains(list.get(position).getConclusion())){


                    DietTypeActivity.conList.remove(list.get(position).getConclusion());
                    holder.conclusion_choose.setVisibility(View.GONE);
                    holder.conclusion_not_choose.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();

                }else {

                    DietTypeActivity.conList.add(list.get(position).getConclusion());
                    // Only the most recently added item is recorded here; removing an item leaves
                    // these two values unchanged.
                    DietTypeActivity.conclusion_flag = position;
                    DietTypeActivity.conclusion = list.get(position).getConclusion();

                    holder.conclusion_choose.setVisibility(View.VISIBLE);
                    holder.conclusion_not_choose.setVisibility(View.GONE);

                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView conclusion_not_choose;
        ImageView conclusion_choose;
        TextView conclusion_item_text;
        RelativeLayout conclusion_item_linear;
    }
}
