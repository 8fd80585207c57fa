/*
 * Holds the same five String fields and int CareUserID as the other nurse holders here, plus a
 * List of strings named Musics. Each accessor stores or returns its value unchanged.
 */
package com.elvetec.newcare.bean.Nurse.MNurseOrder;

import java.util.List;

public class MNurseOrder {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String NurseID;
    /**
     * Reads 0 if setCareUserID was never called.
     */
    private int CareUserID;
    /**
     * Declared as the List interface, so any List implementation can be set. It starts null, and
     * the getter returns the stored reference, so edits made through it change this object.
     */
    private List<String> Musics;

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

    public List<String> getMusics() {
        return Musics;
    }

    public void setMusics(List<String> musics) {
        Musics = musics;
    }
}
