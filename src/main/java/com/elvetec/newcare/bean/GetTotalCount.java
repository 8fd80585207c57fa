/*
 * Carries the values for one request: the SC, SV and UN strings, an access token and a CareUserID,
 * each with a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class GetTotalCount {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;

    /**
     * The accessors are named getSc and getSv while the fields are SC and SV, so mapping by
     * property and mapping by field see different casing.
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
