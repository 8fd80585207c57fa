/*
 * Wraps one list of DownloadMusicListBean entries behind a getter and setter.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList;

import java.util.ArrayList;

public class MNurseGetDownloadListBean {
    /**
     * Null until setMusicArray runs; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<DownloadMusicListBean> MusicArray;

    public ArrayList<DownloadMusicListBean> getMusicArray() {
        return MusicArray;
    }

    public void setMusicArray(ArrayList<DownloadMusicListBean> musicArray) {
        MusicArray = musicArray;
    }
}
