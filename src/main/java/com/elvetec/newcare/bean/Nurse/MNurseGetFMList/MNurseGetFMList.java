/*
 * Carries five String fields and an int CareUserID, each with a getter and setter that pass the
 * value through as given. Nothing here validates the values, relates one field to another, or
 * computes anything from them.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetFMList;

public class MNurseGetFMList {

    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * As a primitive int it defaults to 0, so an unset CareUserID cannot be told apart from an
     * explicit 0.
     */
    private int CareUserID;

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
}
