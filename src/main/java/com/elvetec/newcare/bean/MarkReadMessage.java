/*
 * Holds the SV, SC, AccessToken and UN values with one int CareUserID. These are the same fields
 * as in Qrcode and RecordRelationShip.
 */
package com.elvetec.newcare.bean;

public class MarkReadMessage {

    /**
     * 版本号
     */
    String SV;
    String SC;
    String AccessToken;
    String UN;
    //被关爱人ID
    int CareUserID;



    public String getSv() {
        return SV;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public String getSc() {
        return SC;
    }

    public void setSc(String SC) {
        this.SC = SC;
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

    /**
     * An int, so an unset id reads as 0 rather than null.
     */
    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }
}
