/*
 * Wraps one list of FmBean entries, held in a field named MusicArray.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetFMList;

import java.util.ArrayList;

public class MNurseGetFMListBean {

    /**
     * Null until set; the getter returns the stored list reference itself.
     */
    private ArrayList<FmBean> MusicArray;

    public ArrayList<FmBean> getMusicArray() {
        return MusicArray;
    }

    public void setMusicArray(ArrayList<FmBean> musicArray) {
        MusicArray = musicArray;
    }
}
