/*
 * Builds numbered rows of downloaded music, each with a name and duration. Row backgrounds
 * alternate. The current track's text turns orange only when Music_Fragment.PlayListType is 2 and
 * its MusicID matches the row. When SharedPreference.readNurseOnline is false, the name and
 * duration are greyed whatever the highlight. All colours come from static state in Music_Fragment
 * and a stored preference, so rows change only when the list is rebound.
 */
package com.elvetec.newcare.adapater.nurseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.DownloadMusicListBean;
import com.elvetec.newcare.ui.nurse.Music_Fragment;
import com.elvetec.newcare.util.SharedPreference;

import java.util.ArrayList;

public class DownloadMusicAdapter extends BaseAdapter {

    private ArrayList<DownloadMusicListBean> mList;
    private Context mContext;

    public DownloadMusicAdapter(ArrayList<DownloadMusicListBean> list, Activity activity) {
        mList = list;
        mContext = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
    	if (null == view) {
            view = View.inflate(mContext, R.layout.download_music_item, null);
        }
        LinearLayout item_linear = (LinearLayout) view.findViewById(R.id.item_linear);
        TextView music_num = (TextView) view.findViewById(R.id.music_num);
        TextView music_name = (TextView) view.findViewById(R.id.music_name);
        TextView music_duration = (TextView) view.findViewById(R.id.music_duration);
        // Numbering is 1-based: position 0 shows "1.".
        music_num.setText((position + 1) + ".");
        music_name.setText(mList.get(position).getMusicName());
        music_duration.setText(mList.get(position).getDuration());
        // Position 1 gives (1+1)%2 == 0 and a white background, while position 0 gives 1 and the
        // off-white rgb(250,248,248). So rows numbered 2, 4, … are white.
        if (((position + 1) % 2) == 0) {
            item_linear.setBackgroundColor(Color.rgb(255, 255, 255));

        } else {
            item_linear.setBackgroundColor(Color.rgb(250, 248, 248));
        }
        // Highlighting is considered only when PlayListType equals 2; any other value gives every
        // row the normal colours. MusicID is dereferenced here, so it must be non-null in that
        // case.
        if (Music_Fragment.PlayListType==2) {

            // A matching row gets orange number, name and duration; others get the normal grey
            // tones. Both branches set all three colours because recycled rows keep old colours.
            if (Music_Fragment.MusicID.equals(mList.get(position).getMusicID())) {
                music_num.setTextColor(Color.rgb(255, 102, 0));
                music_name.setTextColor(Color.rgb(255, 102, 0));
                music_duration.setTextColor(Color.rgb(255, 102, 0));
            } else {
                music_num.setTextColor(Color.rgb(164, 170, 179));
                music_name.setTextColor(Color.rgb(63, 63, 63));
                music_duration.setTextColor(Color.rgb(148, 148, 148));
            }
        }else{
            music_num.setTextColor(Color.rgb(164, 170, 179));
            music_name.setTextColor(Color.rgb(63, 63, 63));
            music_duration.setTextColor(Color.rgb(148, 148, 148));

        }
        // Runs last so that, when offline, its grey for name and duration overrides the highlight;
        // the number colour is the same as the normal state.
        if(!SharedPreference.readNurseOnline(mContext)){
            music_num.setTextColor(Color.rgb(164, 170, 179));
            music_name.setTextColor(Color.rgb(199, 199, 205));
            music_duration.setTextColor(Color.rgb(199, 199, 205));
        }

        return view;
    }
}
