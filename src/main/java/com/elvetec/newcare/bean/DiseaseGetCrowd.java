/*
 * Bundles the SC, SV, UN and AccessToken strings with an int Type, each stored and returned
 * unchanged by its getter and setter.
 */
package com.elvetec.newcare.bean;

public class DiseaseGetCrowd {
    private String SC;
    private String SV;
    private String UN;
    private String AccessToken;
    /**
     * Type has no range check here, so any int is kept and an unset value reads as 0.
     */
    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String sv) {
        this.SV = sv;
    }

    public String getSc() {
        return SC;
    }

    public void setSc(String sc) {
        this.SC = sc;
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
}
