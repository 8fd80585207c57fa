/*
 * Backs a draggable list of downloaded music, with a check box per row for choosing tracks to
 * delete. Check state per position lives in the static isSelected map, which each constructor
 * replaces with all-false entries, so the newest adapter's state is what getIsSelected returns.
 * Checking a row appends its music ID to Music_Fragment.deleteList and unchecking removes it. The
 * OnAllStateListener is told whether every row is now checked. A listener must be set for any of
 * this recording to happen.
 */
package com.elvetec.newcare.adapater.nurseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.DragView.DragListViewAdapter;
import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.DownloadMusicListBean;
import com.elvetec.newcare.ui.nurse.Music_Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class DragMusicAdapter extends DragListViewAdapter {
    private ArrayList<DownloadMusicListBean> mList;
    private Context mContext;
    /**
     * A per-instance map, filled with false for each position at construction and returned by
     * getCheckMap.
     */
    HashMap<Integer,Boolean> map = new HashMap<Integer,Boolean>();
    private OnAllStateListener onAllStateListener;

    /**
     * Static, so it is shared by all instances and reset by each new adapter; keys are row
     * positions from 0.
     */
    private static HashMap<Integer,Boolean> isSelected;
    /**
     * Rebuilt on each uncheck as a scratch copy of deleteList.
     */
    public static ArrayList<String> deleteListcopy;

    public DragMusicAdapter(ArrayList<DownloadMusicListBean> list, Context context) {
        super(context, list);
        mContext = context;
        mList = list;
        isSelected=new HashMap<>();
        initDate();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Gives every position 0..size-1 an entry. getItemView unboxes getIsSelected().get(position),
     * so a missing key would throw.
     */
    private void initDate() {
        for(int i=0; i<mList.size();i++) {
            getIsSelected().put(i,false);
        }
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the list's layout params on the
            // row.
            convertView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.drag_music_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.music_checkbox = (CheckBox) convertView.findViewById(R.id.music_checkbox);
            viewHolder.music_name = (TextView) convertView.findViewById(R.id.music_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (DragMusicAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.music_name.setText(mList.get(position).getMusicName());
        // Clearing the old listener first stops setChecked on a recycled row from firing the
        // listener captured for its previous position.
        viewHolder.music_checkbox.setOnCheckedChangeListener(null);
        viewHolder.music_checkbox.setChecked(getIsSelected().get(position));
        // This listener is attached after setChecked above, so restoring a recycled row does not
        // fire it. Nothing is recorded unless an OnAllStateListener is set.
        viewHolder.music_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int n=0;
                if(onAllStateListener !=null){
                    isSelected.put(position,isChecked);
                    // Counts checked entries over keys 0..size-1. For example, with 3 rows and 2
                    // checked, n is 2, which is not 3, so AllState(false) is sent.
                    for (int i=0; i<isSelected.size(); i++) {
                        if (isSelected.get(i)) {
                            n++;
                        }
                    }
                    if (n == isSelected.size()) { // 通知点击全选
                        onAllStateListener.AllState(true);
                    } else {
                        onAllStateListener.AllState(false);
                    }
                    if (isChecked){
                        // deleteList is created on the first check if it does not exist yet.
                        if (Music_Fragment.deleteList==null){
                            Music_Fragment.deleteList=new ArrayList<>();
                        }
                        Music_Fragment.deleteList.add(mList.get(position).getMusicID());
                    }else{
                        // Loops over the original list while removing only from the copy, so the
                        // list being indexed never changes mid-loop. Each matching entry triggers
                        // one remove of that ID, so duplicates are all dropped.
                        deleteListcopy=new ArrayList<>();
                        deleteListcopy.addAll(Music_Fragment.deleteList);
                        int size= Music_Fragment.deleteList.size();
                        for (int i=0;i< size;i++){
                            if (mList.get(position).getMusicID().equals( Music_Fragment.deleteList.get(i))){
                                deleteListcopy.remove(Music_Fragment.deleteList.get(i));

                            }
                        }
                        // Writes the result back into the same deleteList object, so anything
                        // holding a reference to it sees the change.
                        Music_Fragment.deleteList.clear();
                        Music_Fragment.deleteList.addAll(deleteListcopy);
                    }
                }
            }
        });

        return convertView;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared map for every instance; it needs an entry for each bound position.
     */
    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        DragMusicAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        private CheckBox music_checkbox;
        private TextView music_name;
    }

    public HashMap<Integer, Boolean> getCheckMap() {
        return map;
    }

    public ArrayList<DownloadMusicListBean> getList() {
        return mList;
    }


    /**
     * Callback receiving true when every position is checked and false otherwise.
     */
    public interface OnAllStateListener{
        void AllState(Boolean b);
    }

    public void setAllStateListener(OnAllStateListener onAllStateListener){
        this.onAllStateListener=onAllStateListener;
    }




}
