/*
 * Bundles the SC, SV, UN and AccessToken strings with a care user ID and a camera ID; its fields
 * match GetCameraInfo one for one, but the two classes share no type, so one cannot be passed
 * where the other is expected.
 */
package com.elvetec.newcare.bean;

public class GetCameraIsOnline {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * CareUserID reads 0 until set.
     */
    int CareUserID;
    String CameraID;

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

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getCameraID() {
        return CameraID;
    }

    public void setCameraID(String cameraID) {
        CameraID = cameraID;
    }
}
