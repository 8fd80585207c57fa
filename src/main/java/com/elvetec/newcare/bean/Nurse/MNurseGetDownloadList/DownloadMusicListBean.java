package com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList;

/**
 * One track of the nurse robot's download list or play list. Duration is display text.
 */
public class DownloadMusicListBean {
    String MusicID;
    String MusicName;
    String Duration;

    public String getMusicID() {
        return MusicID;
    }

    public void setMusicID(String musicID) {
        MusicID = musicID;
    }

    public String getMusicName() {
        return MusicName;
    }

    public void setMusicName(String musicName) {
        MusicName = musicName;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}
