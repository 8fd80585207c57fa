/*
 * Mutable holder for seven values (SC, SV, UN, an access token, a nurse ID, an int care-user ID
 * and a name). Each value is read and written through its own getter and setter, with no checks or
 * conversion.
 */
package com.elvetec.newcare.bean.Nurse.WifiInfo;

public class WifiAddBean {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * This is a primitive int, so an unset care-user ID reads as 0 rather than null, unlike the
     * String fields.
     */
    private int CareUserID;
    private String Named;

    public String getSC() {
        return SC;
    }

    public void setSC(String SC) {
        this.SC = SC;
    }

    public String getSV() {
        return SV;
    }

    public void setSV(String SV) {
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

    public String getNurseID() {
        return NurseID;
    }

    public void setNurseID(String nurseID) {
        NurseID = nurseID;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getNamed() {
        return Named;
    }

    public void setNamed(String named) {
        Named = named;
    }
}
