/*
 * Carries the SC, SV, AccessToken and UN values together with a latitude/longitude pair and a Date
 * string, each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class HealthDiaryGetWeather {
    /**
     * 客户端版本
     */
    String SC;
    /**
     * Api版本
     */
    String SV;
    /**
     * 当前请求的AccessToken
     */
    String AccessToken;
    /**
     * 纬度
     */
    Double Latitude;
    /**
     * 经度
     */
    Double Longitude;
    String UN;

    /**
     * 日期
     */
    String Date;

    /**
     * getSc/setSc differ in case from the field SC, so tools that go by accessor names see a
     * property sc, while tools that go by field names see SC.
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

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    /**
     * Latitude and Longitude are boxed Double, so null means unset; unboxing a null value into a
     * double throws NullPointerException.
     */
    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }
}
