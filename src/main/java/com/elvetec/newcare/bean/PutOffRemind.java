/*
 * Holds the SV, SC, AccessToken and UN values with a RemindID string and an int PutOffMins count,
 * each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class PutOffRemind {

    String SV;
    String SC;
    String AccessToken;
    String UN;

    /**
     * 提醒记录ID
     */
    String RemindID;

    /**
     * 延时分钟数
     */
    int PutOffMins;


    public int getPutOffMins() {
        return PutOffMins;
    }

    /**
     * Stores any int, including 0 or negative values; no range check happens here.
     */
    public void setPutOffMins(int putOffMins) {
        PutOffMins = putOffMins;
    }

    /**
     * A String, the same type as RemindID in RemindChangeResuletBean.
     */
    public String getRemindID() {
        return RemindID;
    }

    public void setRemindID(String remindID) {
        RemindID = remindID;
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
}
