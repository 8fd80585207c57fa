/*
 * Holds SV, SC, AccessToken, UN and a RefreshToken string. Unlike the other classes beside it, its
 * fields are private, so only its accessors reach them.
 */
package com.elvetec.newcare.bean;

public class RefreshAccessToken {

    /**
     * 版本号
     */
    private  String SV;
    private  String SC;
    private  String AccessToken;
    private  String UN;


    //有效期内RefreshToken
    private  String RefreshToken;

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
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

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    /**
     * Returns null until setRefreshToken has been called.
     */
    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }
}
