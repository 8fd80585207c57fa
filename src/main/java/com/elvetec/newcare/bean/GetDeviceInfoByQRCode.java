/*
 * Groups the values for a lookup by QR code: SC, SV, UN, QRCode and AccessToken. Every field is a
 * String, so each one stays null until its setter is called; nothing here rejects null or empty
 * values.
 */
package com.elvetec.newcare.bean;

public class GetDeviceInfoByQRCode {

    String SC;
    String SV;
    String UN;
    String QRCode;
    String AccessToken;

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

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }
}
