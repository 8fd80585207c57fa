/*
 * Bundles the SC, SV, UN and AccessToken strings with a care user ID and a camera ID, each passed
 * through a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class GetCameraInfo {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    /**
     * CameraID is a String kept exactly as given, while CareUserID is an int that reads 0 until
     * set.
     */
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
