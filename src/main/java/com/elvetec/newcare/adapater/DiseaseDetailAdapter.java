/*
 * Shows the sections of one disease's details as a collapsible list, with the expanded section
 * tracked in DiseaseDetailActivity's static flag and detail_flag instead of in the adapter. While
 * flag is 0, the first pass opens the row whose Name is "DiseaseSummary", stores its position in
 * detail_flag and sets flag to 1. After that, each getView expands only the row whose position
 * equals detail_flag. Clicking a row header either closes the open row (detail_flag becomes -1) or
 * makes the clicked row the open one, and notifyDataSetChanged redraws all rows from that state.
 * Each Name key is mapped to a fixed Chinese heading, and an empty Message is replaced by a
 * placeholder text while linear_all is hidden.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DiseaseGetDetail.DiseaseGetDetailBean;
import com.elvetec.newcare.ui.DiseaseDetailActivity;

import java.util.List;

/**
 * 疾病详情页面
 */
public class DiseaseDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DiseaseGetDetailBean> list;

    private ViewHolder holder;

    public DiseaseDetailAdapter(List<DiseaseGetDetailBean> list, Context context) {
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
        // Inflates a row and caches its seven child views in a ViewHolder stored as the view's
        // tag; a recycled convertView supplies them through getTag instead.
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = View.inflate(context, R.layout.disease_detail_list_item, null);
            //关联控件
            holder.disease_detail_text = (TextView) convertView.findViewById(R.id.disease_detail_text);
            holder.disease_detail_message = (TextView) convertView.findViewById(R.id.disease_detail_message);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.show_message = (LinearLayout) convertView.findViewById(R.id.show_message);
            holder.disease_show_detail = (ImageView) convertView.findViewById(R.id.disease_show_detail);
            holder.kong = (LinearLayout) convertView.findViewById(R.id.kong);
            holder.linear_all = (LinearLayout) convertView.findViewById(R.id.linear_all);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
//设置文字信息
        if (DiseaseDetailActivity.flag == 0) {
            Log.e("adapter", DiseaseDetailActivity.flag + "");
            // During the flag-0 pass only the summary row is filled in, and this includes its
            // heading. Once flag becomes 1, rows bound later in the same layout pass take the else
            // branch below. Example: with DiseaseSummary at position 0, detail_flag becomes 0 and
            // positions 1, 2, … render collapsed with their own headings.
            if (list.get(position).Name.equals("DiseaseSummary")) {
                DiseaseDetailActivity.detail_flag = position;
                DiseaseDetailActivity.flag = 1;
                holder.disease_detail_text.setText("概述");
                holder.image.setBackgroundResource(R.mipmap.disease_detail);
                holder.disease_show_detail.setBackgroundResource(R.mipmap.gone_detail);
                // An empty message hides linear_all and shows a placeholder. This branch does not
                // set linear_all back to visible for a non-empty message; the later branch does
                // that on the next redraw.
                if (list.get(position).Message.equals("")) {
                    holder.linear_all.setVisibility(View.GONE);
                    holder.disease_detail_message.setText("暂无信息");

                } else {
                    holder.disease_detail_message.setText(list.get(position).Message);
                }
                holder.disease_detail_message.setVisibility(View.VISIBLE);
                holder.kong.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the row at detail_flag shows its message and the kong spacer. A detail_flag of
            // -1 matches no position, so every row is collapsed. Both branches set all four views
            // because the row may be recycled from one in the other state.
            if (DiseaseDetailActivity.detail_flag == position) {
                holder.image.setBackgroundResource(R.mipmap.disease_detail);
                holder.disease_show_detail.setBackgroundResource(R.mipmap.gone_detail);
                holder.disease_detail_message.setText(list.get(position).Message);
                holder.disease_detail_message.setVisibility(View.VISIBLE);
                holder.kong.setVisibility(View.VISIBLE);


            } else {
                holder.image.setBackgroundResource(R.mipmap.disease_detail_gone);
                holder.disease_show_detail.setBackgroundResource(R.mipmap.show_detail);
                holder.disease_detail_message.setVisibility(View.GONE);
                holder.kong.setVisibility(View.GONE);

            }
            // Runs after the expand/collapse step and sets linear_all in both cases, so a recycled
            // row never keeps its previous row's visibility. For an empty message the placeholder
            // replaces the text set just above.
            if (list.get(position).Message.equals("")) {
                holder.linear_all.setVisibility(View.GONE);
                holder.disease_detail_message.setText("暂无信息");
            } else {
                holder.linear_all.setVisibility(View.VISIBLE);
                holder.disease_detail_message.setText(list.get(position).Message);
            }
            // Maps the Name key to its heading text. A Name outside these ten keys leaves the
            // heading TextView unchanged.
            if (list.get(position).Name.equals("DiseaseSummary")) {
                holder.disease_detail_text.setText("概述");
            } else if (list.get(position).Name.equals("DepartmentName")) {
                holder.disease_detail_text.setText("科室");
            } else if (list.get(position).Name.equals("DiseaseReason")) {
                holder.disease_detail_text.setText("病因");
            } else if (list.get(position).Name.equals("ClinicalManifestation")) {
                holder.disease_detail_text.setText("临床表现");
            } else if (list.get(position).Name.equals("Infectious")) {
                holder.disease_detail_text.setText("传染性");
            } else if (list.get(position).Name.equals("Check")) {
                holder.disease_detail_text.setText("检查");
            } else if (list.get(position).Name.equals("DiseaseComplication")) {
                holder.disease_detail_text.setText("并发症");
            } else if (list.get(position).Name.equals("DiseaseDiagnosis")) {
                holder.disease_detail_text.setText("诊断");
            } else if (list.get(position).Name.equals("DiseaseTherapy")) {
                holder.disease_detail_text.setText("治疗");
            } else if (list.get(position).Name.equals("DiseaseDefence")) {
                holder.disease_detail_text.setText("预防");
            }

        }
        // A new listener is attached on every bind so it captures this call's position. The first
        // branch handles a click made while flag is still 0: it closes everything by setting
        // detail_flag to -1. Otherwise a click on the open row closes it and a click on any other
        // row opens that row. Every branch leaves flag at 1.
        holder.show_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DiseaseDetailActivity.flag == 0) {
                    DiseaseDetailActivity.flag = 1;
                    DiseaseDetailActivity.detail_flag = -1;

                    holder.image.setBackgroundResource(R.mipmap.disease_detail_gone);
                    holder.disease_show_detail.setBackgroundResource(R.mipmap.show_detail);
                    holder.disease_detail_message.setVisibility(View.GONE);
                    holder.kong.setVisibility(View.GONE);
                } else {
                    if (DiseaseDetailActivity.detail_flag == position) {
                        DiseaseDetailActivity.flag = 1;
                        DiseaseDetailActivity.detail_flag = -1;
                        holder.image.setBackgroundResource(R.mipmap.disease_detail_gone);
                        holder.disease_show_detail.setBackgroundResource(R.mipmap.show_detail);
                        holder.disease_detail_message.setVisibility(View.GONE);
                        holder.kong.setVisibility(View.GONE);
                    } else {
                        DiseaseDetailActivity.flag = 1;
                        DiseaseDetailActivity.detail_flag = position;
                        holder.image.setBackgroundResource(R.mipmap.disease_detail);
                        holder.disease_show_detail.setBackgroundResource(R.mipmap.gone_detail);
                        holder.disease_detail_message.setVisibility(View.VISIBLE);
                        holder.kong.setVisibility(View.VISIBLE);

                    }
                }
                // The row that was open before is a different view that this listener cannot
                // reach, so a full redraw is what collapses it.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView disease_detail_text;
        TextView disease_detail_message;
        ImageView disease_show_detail;
        LinearLayout show_message;
        ImageView image;
        LinearLayout kong;
        LinearLayout linear_all;
    }
}
