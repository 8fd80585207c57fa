/*
 * Holds the SC, SV, AccessToken and UN strings together with a care user ID and a remind ID; every
 * field is reached only through a plain getter and setter pair with no checks.
 */
package com.elvetec.newcare.bean;

public class DeletetRemind {
    String SC;
    String SV;
    String AccessToken;
    String UN;
    int CareUserID;
    /**
     * RemindID is kept as a String, while CareUserID is an int that reads 0 until set.
     */
    String RemindID ;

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

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getRemindID() {
        return RemindID;
    }

    public void setRemindID(String remindID) {
        RemindID = remindID;
    }
}
