/*
 * Holds SV, SC, AccessToken, UN and an int CareUserID, the same fields as Qrcode and
 * MarkReadMessage, each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class RecordRelationShip {

    String SV;
    String SC;
    String AccessToken;
    String UN;
    //被关爱人ID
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

    /**
     * An int, so an unset id reads as 0.
     */
    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }
}
