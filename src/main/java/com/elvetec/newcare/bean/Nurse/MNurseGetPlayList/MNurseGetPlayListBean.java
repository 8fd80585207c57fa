/*
 * Wraps one list of DownloadMusicListBean entries, the element type imported from the
 * MNurseGetDownloadList package.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetPlayList;

import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.DownloadMusicListBean;

import java.util.ArrayList;

public class MNurseGetPlayListBean {
    /**
     * Null until setMusicArray runs; the getter returns that same list, so changes to it show
     * here.
     */
    private ArrayList<DownloadMusicListBean> MusicArray;

    public ArrayList<DownloadMusicListBean> getMusicArray() {
        return MusicArray;
    }

    public void setMusicArray(ArrayList<DownloadMusicListBean> musicArray) {
        MusicArray = musicArray;
    }
}
