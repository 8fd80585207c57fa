/*
 * Holds the same SV, SC, AccessToken, UN and CareUserID fields as MarkReadMessage, plus a String
 * MessageID, each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class MarkReadVoiceMessage {

    /**
     * 版本号
     */
    String SV;
    String SC;
    String AccessToken;
    String UN;
    //被关爱人ID
    int CareUserID;

    String MessageID;

    /**
     * The accessor names use Sc and Sv, while the fields are SC and SV.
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

    /**
     * MessageID is text, while CareUserID is an int; both are stored without checks.
     */
    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }
}
