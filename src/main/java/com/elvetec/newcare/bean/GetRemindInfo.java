/*
 * Groups five request strings, SC, SV, UN, AccessToken and RemindID, each with one getter and one
 * setter.
 */
package com.elvetec.newcare.bean;

public class GetRemindInfo {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * Every field is a String, so any field left unset reads as null; no field here has a
     * primitive default.
     */
    String RemindID;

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

    public String getRemindID() {
        return RemindID;
    }

    public void setRemindID(String RemindID) {
        this.RemindID = RemindID;
    }
}
