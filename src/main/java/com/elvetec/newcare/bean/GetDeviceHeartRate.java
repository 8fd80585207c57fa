/*
 * Groups the values for a heart-rate request: SC, SV, UN and AccessToken strings, a CareUserID, a
 * DeviceID, a long TS and an int Count. The accessors copy values in and out with no checks, so
 * each field a caller needs must be set before the object is used.
 */
package com.elvetec.newcare.bean;

public class GetDeviceHeartRate {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * CareUserID and Count are primitive ints and read 0 when unset, which cannot be told apart
     * from an explicit zero.
     */
    int CareUserID;
    String DeviceID;
    long TS;
    int Count;

    /**
     * Under JavaBeans naming, the getSc/setSc pair forms a property named sc, while the field
     * itself is SC.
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

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int CareUserID) {
        this.CareUserID = CareUserID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
