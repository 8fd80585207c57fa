/*
 * Carries five string values for a disease-detail lookup. Each one is set and read through its own
 * setter and getter, with no checks or defaults, so any value never set stays null.
 */
package com.elvetec.newcare.bean.DiseaseGetDetail;

public class DiseaseGetDetail {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    private String DiseaseID;

    /**
     * The accessors are named getSc/getSv while the fields are SC and SV, so a serializer that
     * reads fields and one that reads bean properties would see different names.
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

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }
}
