package com.elvetec.newcare.bean;

/**
 * Request of UpdateUserInfo. Each screen fills CareUserID and the one item it edits; the items
 * left unset are null and Gson leaves them out, so the server changes only the one sent.
 */
public class UpdateUserInfo {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;
    //1 男, 2 女; boxed so that an unset sex is not sent as 0
    Integer Sex;
    String Phone;
    String Region;
    String IDNumber;
    String RealName;

    public void setSc(String SC) {
        this.SC = SC;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }
}
