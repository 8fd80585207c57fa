/*
 * Groups the request values SC, SV, UN and AccessToken, a MessageID, a long TS and an int Count.
 * Each field has one getter and one setter, with no validation.
 */
package com.elvetec.newcare.bean;

public class GetMeUnReadMessage {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    String MessageID;
    /**
     * TS and Count are primitives and read 0 when unset, so an instance built without them holds
     * zeros rather than absent values.
     */
    long TS;
    int Count;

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

    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String MessageID) {
        this.MessageID = MessageID;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public int getCount() {
        return Count;
    }

    /**
     * setCount assigns through a parameter named count, while most setters in this type take a
     * parameter with the field's own name and assign through this.
     */
    public void setCount(int count) {
        Count = count;
    }
}
