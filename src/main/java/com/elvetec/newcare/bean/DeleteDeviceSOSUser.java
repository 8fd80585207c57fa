/*
 * Carries the values for one request naming a care user, a device and an SOS phone number,
 * alongside the SC, SV, UN and AccessToken strings; each field is only stored and returned by its
 * paired getter and setter, with no checks.
 */
package com.elvetec.newcare.bean;

public class DeleteDeviceSOSUser {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * Left unset, CareUserID stays 0, the int default, while every String field stays null.
     */
    int CareUserID;
    String DeviceID;
    String SOSPhone;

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

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getSOSPhone() {
        return SOSPhone;
    }

    public void setSOSPhone(String SOSPhone) {
        this.SOSPhone = SOSPhone;
    }
}
