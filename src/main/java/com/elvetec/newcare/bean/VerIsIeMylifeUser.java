/*
 * Holds SC, SV, UN, an access token and a numeric CareUserID for one request. All are set and read
 * through plain accessors, with no validation.
 */
package com.elvetec.newcare.bean;

public class VerIsIeMylifeUser {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * This is a primitive int, so a CareUserID that was never set reads as 0 rather than null.
     */
    int CareUserID;
    public String getSc() {
        return SC;
    }

    public void setSc(String scs) {
        this.SC = scs;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String svs) {
        this.SV = svs;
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
        this.AccessToken = accessToken;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        this.CareUserID = careUserID;
    }
}
