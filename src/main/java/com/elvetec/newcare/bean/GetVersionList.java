/*
 * Request holder with the SC, SV and UN strings, an access token and a SchemaIosUrl string, each
 * stored and returned unchanged by its accessors.
 */
package com.elvetec.newcare.bean;

public class GetVersionList {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * Null until setSchemaIosUrl is called. The setter stores whatever string it gets, including
     * null or an empty string.
     */
    String SchemaIosUrl;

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

    public String getSchemaIosUrl() {
        return SchemaIosUrl;
    }

    public void setSchemaIosUrl(String SChemaIosUrl) {
        this.SchemaIosUrl = SChemaIosUrl;
    }
}
