/*
 * Renders the left-hand category column for MoreDiseaseActivity, where the static intent_flag
 * selects the kind of entry: "1" uses CrowdID/CrowdName, "2" uses BodyID/BodyName and "3" uses
 * DepartmentID/DepartmentName. The selected entry is the static left_flag, which holds that
 * entry's id. A value of "-1" means nothing is selected yet; getView then auto-selects a row and
 * asks the activity to load the matching disease list. Selected rows get the disease_right
 * background with left_image visible, and other rows get disease_left with left_gone_text visible.
 * A click on a row's text stores its id in left_flag, redraws through notifyDataSetChanged and
 * calls the activity's show…Disease method for the current kind.
 */
package com.elvetec.newcare.adapater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetCrowdBean;
import com.elvetec.newcare.ui.MoreDiseaseActivity;

import java.util.List;

public class DiseaseLeftAdapter extends BaseAdapter {
    /**
     * Typed as MoreDiseaseActivity rather than Context because both getView and the click handler
     * call its showCrowdDisease, showPositionDisease and showDepartmentDisease methods.
     */
    private MoreDiseaseActivity context;
    private List<DiseaseGetCrowdBean> list;


    private ViewHolder holder;

    public DiseaseLeftAdapter(List<DiseaseGetCrowdBean> list, MoreDiseaseActivity context) {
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
        // The position is used as the row id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = View.inflate(context, R.layout.disease_left_list_item, null);
            //关联控件
            holder.left_image = (ImageView) convertView.findViewById(R.id.left_image);
            holder.left_text = (TextView) convertView.findViewById(R.id.left_text);
            holder.left_gone_text = (TextView) convertView.findViewById(R.id.left_gone_text);
            holder.left_linear = (LinearLayout) convertView.findViewById(R.id.left_linear);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // intent_flag is compared with equals, so it must be non-null here. Any value other than
        // "1", "2" or "3" leaves the row's views and text untouched.
        if (MoreDiseaseActivity.intent_flag.equals("1")) {
            // The id match is checked first, so the "-1" auto-select branch is reached only for
            // rows whose id is not "-1".
            if (MoreDiseaseActivity.left_flag.equals(list.get(position).getCrowdID())) {
                holder.left_image.setVisibility(View.VISIBLE);
                holder.left_gone_text.setVisibility(View.GONE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_right);

            } else if (MoreDiseaseActivity.left_flag.equals("-1")) {
                if (MoreDiseaseActivity.intent_flag.equals("1")) {
                    // When flag_in is "0", the row whose CrowdID equals flag_id is highlighted in
                    // place of row 0. flag_in is set to "1" so this preselection runs only once,
                    // and showCrowdDisease is called. left_flag is not assigned in this path.
                    if (MoreDiseaseActivity.flag_in.equals("0")) {
                        if (MoreDiseaseActivity.flag_id.equals(list.get(position).getCrowdID())) {
                            holder.left_image.setVisibility(View.VISIBLE);
                            holder.left_gone_text.setVisibility(View.GONE);
                            holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                            MoreDiseaseActivity.flag_in = "1";
                            context.showCrowdDisease();
                        } else {
                            holder.left_image.setVisibility(View.GONE);
                            holder.left_gone_text.setVisibility(View.VISIBLE);
                            holder.left_linear.setBackgroundResource(R.drawable.disease_left);
                        }
                    } else {
                        // Falls back to row 0 and stores its CrowdID in left_flag, so later rows
                        // and redraws go through the id test above instead of this branch.
                        // Example: with left_flag "-1" and a list [A, B], row A is highlighted and
                        // left_flag becomes A's id; B then matches neither test and is drawn
                        // unselected.
                        if (position == 0) {
                            MoreDiseaseActivity.left_flag = (list.get(0).getCrowdID());
                            holder.left_image.setVisibility(View.VISIBLE);
                            holder.left_gone_text.setVisibility(View.GONE);
                            holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                            context.showCrowdDisease();
                        } else {
                            holder.left_image.setVisibility(View.GONE);
                            holder.left_gone_text.setVisibility(View.VISIBLE);
                            holder.left_linear.setBackgroundResource(R.drawable.disease_left);
                        }
                    }
                }
            } else {
                // Rows that are not selected are styled explicitly because a recycled view may
                // still carry the selected look.
                holder.left_image.setVisibility(View.GONE);
                holder.left_gone_text.setVisibility(View.VISIBLE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_left);
            }

            holder.left_text.setText(list.get(position).getCrowdName());
        } else if (MoreDiseaseActivity.intent_flag.equals("2")) {

            // Uses the same scheme keyed by BodyID. It has no flag_id preselection: with left_flag
            // "-1", row 0 is selected and showPositionDisease is called.
            if (MoreDiseaseActivity.left_flag.equals(list.get(position).getBodyID())) {
                holder.left_image.setVisibility(View.VISIBLE);
                holder.left_gone_text.setVisibility(View.GONE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_right);

            } else if (MoreDiseaseActivity.left_flag.equals("-1")) {
                if (MoreDiseaseActivity.intent_flag.equals("2")) {
                    if (position == 0) {
                        MoreDiseaseActivity.left_flag = list.get(0).getBodyID();
                        holder.left_image.setVisibility(View.VISIBLE);
                        holder.left_gone_text.setVisibility(View.GONE);
                        holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                        context.showPositionDisease();
                    } else {
                        holder.left_image.setVisibility(View.GONE);
                        holder.left_gone_text.setVisibility(View.VISIBLE);
                        holder.left_linear.setBackgroundResource(R.drawable.disease_left);
                    }
                }


            } else {
                holder.left_image.setVisibility(View.GONE);
                holder.left_gone_text.setVisibility(View.VISIBLE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_left);
            }


            holder.left_text.setText(list.get(position).getBodyName());
        } else if (MoreDiseaseActivity.intent_flag.equals("3")) {
            // Uses the same scheme keyed by DepartmentID, calling showDepartmentDisease when row 0
            // is auto-selected.
            if (MoreDiseaseActivity.left_flag.equals(list.get(position).getDepartmentID())) {
                holder.left_image.setVisibility(View.VISIBLE);
                holder.left_gone_text.setVisibility(View.GONE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_right);

            } else if (MoreDiseaseActivity.left_flag.equals("-1")) {
                if (MoreDiseaseActivity.intent_flag.equals("3")) {
                    if (position == 0) {
                        MoreDiseaseActivity.left_flag = (list.get(0).getDepartmentID());
                        holder.left_image.setVisibility(View.VISIBLE);
                        holder.left_gone_text.setVisibility(View.GONE);
                        holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                        context.showDepartmentDisease();
                    } else {
                        holder.left_image.setVisibility(View.GONE);
                        holder.left_gone_text.setVisibility(View.VISIBLE);
                        holder.left_linear.setBackgroundResource(R.drawable.disease_left);
                    }
                }
            } else {
                holder.left_image.setVisibility(View.GONE);
                holder.left_gone_text.setVisibility(View.VISIBLE);
                holder.left_linear.setBackgroundResource(R.drawable.disease_left);
            }
            holder.left_text.setText(list.get(position).getDepartmentName());
        }


        // The listener is attached to left_text only and is rebuilt on every bind so it captures
        // this call's position. It highlights the tapped row at once, then calls
        // notifyDataSetChanged so the previously selected row redraws as unselected, and finally
        // has the activity reload the disease list for the new id.
        holder.left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MoreDiseaseActivity.intent_flag.equals("1")) {

                    MoreDiseaseActivity.left_flag = (list.get(position).getCrowdID());
                    holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                    holder.left_image.setVisibility(View.VISIBLE);
                    holder.left_gone_text.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    context.showCrowdDisease();
                } else if (MoreDiseaseActivity.intent_flag.equals("2")) {

                    MoreDiseaseActivity.left_flag = (list.get(position).getBodyID());
                    holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                    holder.left_image.setVisibility(View.VISIBLE);
                    holder.left_gone_text.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    context.showPositionDisease();
                } else if (MoreDiseaseActivity.intent_flag.equals("3")) {

                    MoreDiseaseActivity.left_flag = (list.get(position).getDepartmentID());
                    holder.left_linear.setBackgroundResource(R.drawable.disease_right);
                    holder.left_image.setVisibility(View.VISIBLE);
                    holder.left_gone_text.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    context.showDepartmentDisease();


                }


            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView left_image;
        TextView left_text;
        TextView left_gone_text;
        LinearLayout left_linear;

    }
}
