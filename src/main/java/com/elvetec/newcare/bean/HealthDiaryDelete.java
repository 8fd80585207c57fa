/*
 * Request holder that names a single diary entry by its DiaryID string, alongside the SC, SV and
 * UN strings and an access token.
 */
package com.elvetec.newcare.bean;

public class HealthDiaryDelete {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * A String, not a number, so the ID is passed exactly as given, with any leading zeros or
     * spaces kept.
     */
    String DiaryID;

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

    public String getDiaryID() {
        return DiaryID;
    }

    public void setDiaryID(String diaryID) {
        DiaryID = diaryID;
    }
}
