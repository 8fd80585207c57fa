/*
 * Request holder that picks out one day, as a Date string, for a CareUserID, together with the SC,
 * SV and UN strings and an access token.
 */
package com.elvetec.newcare.bean;

public class HealthDiaryDeleteOneDay {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    /**
     * Despite its name this field is a String, not java.util.Date, so no date parsing or time zone
     * handling happens here. The text is stored exactly as the setter receives it.
     */
    String Date;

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

    public String getSv() {
        return SV;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
