/*
 * Holds SC, SV, UN, AccessToken, NurseID and CareUserID behind plain getters and setters. Its
 * field set matches GetPlayingInfo and MNurseAllPlay exactly, and no field here carries play-list
 * entries.
 */
package com.elvetec.newcare.bean.Nurse.MNurseAddMusicPlayList;

public class MNurseAddMusicPlayList {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * An int that stays 0 when setCareUserID is never called; nothing rejects 0 or negative ids.
     */
    private int CareUserID;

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
}
