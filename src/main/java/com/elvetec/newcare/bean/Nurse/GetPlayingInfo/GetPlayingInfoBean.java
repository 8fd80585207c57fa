/*
 * Holds one playback state: a music id and name plus five integer codes for media type, play
 * state, play mode, volume and play-list type, each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean.Nurse.GetPlayingInfo;

public class GetPlayingInfoBean {
    private String MusicID;
    private String MusicName;
    /**
     * The integer fields are stored as given, with no range check, and stay 0 when never set, so a
     * 0 cannot be told apart from a missing value.
     */
    private int MediaType;
    private int PlayState;
    private int PlayMode;
    private int Volume;
    private int PlayListType;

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

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public int getPlayState() {
        return PlayState;
    }

    public void setPlayState(int playState) {
        PlayState = playState;
    }

    public int getPlayMode() {
        return PlayMode;
    }

    public void setPlayMode(int playMode) {
        PlayMode = playMode;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }

    public int getPlayListType() {
        return PlayListType;
    }

    public void setPlayListType(int playListType) {
        PlayListType = playListType;
    }
}
