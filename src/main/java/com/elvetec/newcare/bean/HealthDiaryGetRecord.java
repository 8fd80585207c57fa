/*
 * Request holder for fetching diary records, made of the SC, SV and UN strings, the access token,
 * a CareUserID, a TS long, a DiaryDate and a PageSize.
 */
package com.elvetec.newcare.bean;

import java.util.Date;

public class HealthDiaryGetRecord {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    long TS;
    /**
     * A java.util.Date, which is mutable. The setter keeps the caller's instance and the getter
     * returns it, so calling setTime on either reference changes this request's date.
     */
    Date DiaryDate;
    /**
     * Defaults to 0 when not set, so a request built without setPageSize carries a page size of 0.
     */
    int PageSize;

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

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public Date getDiaryDate() {
        return DiaryDate;
    }

    public void setDiaryDate(Date diaryDate) {
        DiaryDate = diaryDate;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
