/*
 * Carries a disease name together with the SC, SV, UN and AccessToken strings; each field passes
 * unchanged through its getter and setter.
 */
package com.elvetec.newcare.bean;

public class DiseaseGetDiseasesByDiseaseName {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * No trimming or empty check is applied, so an empty or null name is kept exactly as given.
     */
    String DiseaseName;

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

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        DiseaseName = diseaseName;
    }
}
