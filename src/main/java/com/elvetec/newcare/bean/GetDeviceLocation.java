/*
 * Groups six request values: SC, SV, UN and AccessToken strings plus a CareUserID int and a
 * DeviceID string, each set and read through one plain accessor pair.
 */
package com.elvetec.newcare.bean;

public class GetDeviceLocation {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * CareUserID is a primitive int, so an instance that never sets it reads 0 rather than null.
     */
    int CareUserID;
    String DeviceID;

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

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

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }
}
