/*
 * Holds six values (SC, SV, UN, AccessToken, NurseID and CareUserID) behind plain getters and
 * setters with no validation. MNurseAddMusicPlayList and MNurseAllPlay carry the identical field
 * set.
 */
package com.elvetec.newcare.bean.Nurse.GetPlayingInfo;

public class GetPlayingInfo {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * A primitive int, so an instance built without setCareUserID carries 0 rather than an absent
     * value.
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
