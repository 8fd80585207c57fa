/*
 * Groups six request values, SC, SV, UN, AccessToken, CareUserID and DeviceID, with the same field
 * set as GetDeviceLocation. Each field has one getter and one setter that assign directly.
 */
package com.elvetec.newcare.bean;

public class GetDeviceSOSUser {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * CareUserID defaults to 0 and DeviceID to null; neither is rejected here.
     */
    int CareUserID;
    String DeviceID;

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

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int CareUserID) {
        this.CareUserID = CareUserID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }
}
