/*
 * Carries only the SC, SV, UN and AccessToken strings and a care user ID, with no device or remind
 * ID, each through a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class GetCanRemindDevices {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * An unset CareUserID stays 0, the int default.
     */
    int CareUserID;

    public String getSc() {
        return SC;
    }

    public void setSc(String SC) {
        this.SC = SC;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String SV) {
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

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }
}
