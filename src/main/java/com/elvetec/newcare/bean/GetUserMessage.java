/*
 * Holds the same request fields as GetTotalCount plus a TS long and a Count int, all in
 * package-access fields with plain accessors and no checks.
 */
package com.elvetec.newcare.bean;

public class GetUserMessage {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    /**
     * TS and Count are primitives, so a request built without setting them carries 0 for both
     * rather than an absent value.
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

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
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

    public void setCount(int count) {
        Count = count;
    }
}
