/*
 * Holds the five String fields and int CareUserID shared with the other nurse holders here, plus a
 * String MusicID and five more int fields. Every setter stores its argument as given and every
 * getter returns it, so no value is checked against a range or against the other fields.
 */
package com.elvetec.newcare.bean.Nurse.MNurseSendOrder;

public class MNurseSendOrder  {

    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    private int CareUserID;
    /**
     * The only added field that is a String; left unset it reads null.
     */
    private String MusicID;
    /**
     * MediaType, PlayState, PlayMode, Volume and PlayListType all default to 0 on a new instance,
     * so skipping a setter leaves that field at 0 rather than absent.
     */
    private int MediaType;
    private int PlayState;
    private int PlayMode;
    /**
     * setVolume accepts any int, negative or large, because no clamping happens here.
     */
    private int Volume;
    private int PlayListType;

    public String getSC() {
        return SC;
    }

    public void setSC(String SC) {
        this.SC = SC;
    }

    public String getSV() {
        return SV;
    }

    public void setSV(String SV) {
        this.SV = SV;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getNurseID() {
        return NurseID;
    }

    public void setNurseID(String nurseID) {
        NurseID = nurseID;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getMusicID() {
        return MusicID;
    }

    public void setMusicID(String musicID) {
        MusicID = musicID;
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
