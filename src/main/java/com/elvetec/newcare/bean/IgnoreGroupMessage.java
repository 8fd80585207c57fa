/*
 * Holds the SC, SV, AccessToken and UN values together with one MessageID, all as Strings that
 * stay null until they are set.
 */
package com.elvetec.newcare.bean;

public class IgnoreGroupMessage {
    String SC;
    String SV;
    String AccessToken;
    String UN;

    String MessageID;

    /**
     * The accessors use Sc and Sv, while the fields are named SC and SV.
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

    /**
     * The id is stored as text, without any check.
     */
    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }
}
