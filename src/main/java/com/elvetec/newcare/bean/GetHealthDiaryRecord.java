/*
 * Groups the request values SC, SV, UN and AccessToken, a HealthDiaryID string and a CareUserID
 * int, each set and read through one accessor pair.
 */
package com.elvetec.newcare.bean;

public class GetHealthDiaryRecord {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * HealthDiaryID is a String while CareUserID is an int, so an unset HealthDiaryID reads null
     * but an unset CareUserID reads 0.
     */
    String HealthDiaryID;
    int CareUserID;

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

    public String getHealthDiaryID() {
        return HealthDiaryID;
    }

    public void setHealthDiaryID(String HealthDiaryID) {
        this.HealthDiaryID = HealthDiaryID;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int CareUserID) {
        this.CareUserID = CareUserID;
    }
}
