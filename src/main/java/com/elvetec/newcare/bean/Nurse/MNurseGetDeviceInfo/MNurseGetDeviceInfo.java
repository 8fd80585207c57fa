/*
 * Holds SC, SV, UN, AccessToken and NurseID behind plain getters and setters. Unlike the three
 * similar classes it has no CareUserID, so only NurseID identifies the device.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo;

public class MNurseGetDeviceInfo {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    /**
     * Null until setNurseID is called; nothing here checks its format or whether it is empty.
     */
    private String NurseID;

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
}
