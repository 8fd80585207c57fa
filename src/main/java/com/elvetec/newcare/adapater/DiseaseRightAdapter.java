/*
 * Lists the diseases for the category chosen in MoreDiseaseActivity and opens
 * DiseaseDetailActivity for a tapped disease. Each row shows getDiseaseName. A click builds an
 * Intent carrying the row's DiseaseID, plus a "goto" int of 1, 2 or 3 copied from
 * MoreDiseaseActivity.intent_flag. Rows with an empty name show no text and have their click
 * listener cleared.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowdBean;
import com.elvetec.newcare.ui.DiseaseDetailActivity;
import com.elvetec.newcare.ui.MoreDiseaseActivity;

import java.util.List;

public class DiseaseRightAdapter extends BaseAdapter {
    private Context context;
    private List<DiseaseGetDiseasesByCrowdBean> list;

    private ViewHolder holder;

    public DiseaseRightAdapter(List<DiseaseGetDiseasesByCrowdBean> list, Context context) {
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflates a row and caches right_text in a ViewHolder stored as the tag; recycled views
        // read it back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = View.inflate(context, R.layout.disease_right_list_item, null);
            //关联控件
            holder.right_text = (TextView) convertView.findViewById(R.id.right_text);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // A row carrying this placeholder name also passes the non-empty test below, so it is
        // displayed the same way and still gets a click listener.
        if (list.get(position).getDiseaseName().equals("暂无内容")) {
            holder.right_text.setText("暂无内容");

        }
        // Clearing the listener stops a recycled view from keeping an earlier row's click target.
        if (list.get(position).getDiseaseName().equals("")) {
            holder.right_text.setText("");
            holder.right_text.setOnClickListener(null);

        } else {
            holder.right_text.setText(list.get(position).getDiseaseName());
            holder.right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String DiseaseID = list.get(position).getDiseaseID();
                    Intent intent = new Intent();
                    intent.putExtra("DiseaseID", DiseaseID);

                    // intent_flag is read when the click happens, not when the row is bound. Any
                    // value other than "1", "2" or "3" adds no "goto" extra.
                    String intent_flag = MoreDiseaseActivity.intent_flag;
                    if (intent_flag.equals("1")) {
                        intent.putExtra("goto", 1);
                    } else if (intent_flag.equals("2")) {
                        intent.putExtra("goto", 2);

                    } else if (intent_flag.equals("3")) {
                        intent.putExtra("goto", 3);

                    }
                    // startActivity is called on the stored context; Android requires
                    // FLAG_ACTIVITY_NEW_TASK unless that context is an Activity.
                    intent.setClass(context, DiseaseDetailActivity.class);
                    context.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    class ViewHolder {
        TextView right_text;

    }
}
