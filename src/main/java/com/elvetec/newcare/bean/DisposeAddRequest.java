/*
 * Carries the SC, SV, UN and AccessToken strings, an int DisResult, two user IDs and four boolean
 * flags, all set and read through plain accessors.
 */
package com.elvetec.newcare.bean;

public class DisposeAddRequest {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * DisResult is stored as any int; no set of allowed values is checked here.
     */
    int DisResult;
    /**
     * AddUserID and CareUserID are separate ints, so setting one never changes the other, and
     * either reads 0 if left unset.
     */
    int AddUserID;
    int CareUserID;
    /**
     * The four flags default to false, so a request built without calling their setters carries
     * all four as false.
     */
    boolean EditMyInfo;
    boolean EditMyRemind;
    boolean ViewMyDevice;
    boolean ViewMyHealthData;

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

    public int getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(int addUserID) {
        AddUserID = addUserID;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public int getDisResult() {
        return DisResult;
    }

    public void setDisResult(int disResult) {
        DisResult = disResult;
    }

    /**
     * Boolean accessors use the is prefix with the field name, such as isEditMyInfo for
     * EditMyInfo.
     */
    public boolean isEditMyInfo() {
        return EditMyInfo;
    }

    public void setEditMyInfo(boolean editMyInfo) {
        EditMyInfo = editMyInfo;
    }

    public boolean isViewMyDevice() {
        return ViewMyDevice;
    }

    public void setViewMyDevice(boolean viewMyDevice) {
        ViewMyDevice = viewMyDevice;
    }

    public boolean isEditMyRemind() {
        return EditMyRemind;
    }

    public void setEditMyRemind(boolean editMyRemind) {
        EditMyRemind = editMyRemind;
    }

    public boolean isViewMyHealthData() {
        return ViewMyHealthData;
    }

    public void setViewMyHealthData(boolean viewMyHealthData) {
        ViewMyHealthData = viewMyHealthData;
    }
}
