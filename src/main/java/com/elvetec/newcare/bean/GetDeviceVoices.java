/*
 * Groups six request values, SC, SV, UN, AccessToken, CareUserID and DeviceID, with the same
 * fields and accessors as GetDeviceLocation and GetDeviceSOSUser. Unset strings read null and the
 * unset int reads 0.
 */
package com.elvetec.newcare.bean;

public class GetDeviceVoices {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    String DeviceID;

    /**
     * Under JavaBeans naming, getSc/setSc and getSv/setSv form properties named sc and sv, which
     * differ in case from the fields SC and SV.
     */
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
