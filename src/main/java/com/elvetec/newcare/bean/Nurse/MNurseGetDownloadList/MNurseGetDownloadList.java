/*
 * Holds five String values and one int, each behind a getter and setter that store and return it
 * unchanged, with no checks or conversion. MNurseGetFMList, MNurseGetPlayList and MNurseSwitchFM
 * declare the same six fields and accessors.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList;

public class MNurseGetDownloadList {

    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * An int rather than a String, so an instance whose setter was never called reads 0, not null.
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
