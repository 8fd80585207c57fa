/*
 * Holds seven LoginUser values: an ID number string, a region, a sex code, a user ID, a phone, a
 * real name and a head photo. It implements Serializable, so it can be written inside a serialized
 * GetLoginUserInfo. Every field is a String or an int, so nothing further is needed for that.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

public class GetLoginUserInfoReturnValue implements Serializable{
    /**
     * LoginUserIDNumber is a String and LoginUserID is an int; they are separate fields, and
     * neither is derived from the other.
     */
    String LoginUserIDNumber;
    String LoginUserRegion;
    /**
     * LoginUserSex is an int code with no range check here, and it reads 0 when unset.
     */
    int LoginUserSex;
    int LoginUserID;
    String LoginUserPhone;
    String LoginUserRealName;
    String LoginUserHeadPhoto;

    public String getLoginUserIDNumber() {
        return LoginUserIDNumber;
    }

    public void setLoginUserIDNumber(String loginUserIDNumber) {
        LoginUserIDNumber = loginUserIDNumber;
    }

    public String getLoginUserRegion() {
        return LoginUserRegion;
    }

    public void setLoginUserRegion(String loginUserRegion) {
        LoginUserRegion = loginUserRegion;
    }

    public int getLoginUserSex() {
        return LoginUserSex;
    }

    public void setLoginUserSex(int loginUserSex) {
        LoginUserSex = loginUserSex;
    }

    public int getLoginUserID() {
        return LoginUserID;
    }

    public void setLoginUserID(int loginUserID) {
        LoginUserID = loginUserID;
    }

    public String getLoginUserPhone() {
        return LoginUserPhone;
    }

    public void setLoginUserPhone(String loginUserPhone) {
        LoginUserPhone = loginUserPhone;
    }

    public String getLoginUserRealName() {
        return LoginUserRealName;
    }

    public void setLoginUserRealName(String loginUserRealName) {
        LoginUserRealName = loginUserRealName;
    }

    public String getLoginUserHeadPhoto() {
        return LoginUserHeadPhoto;
    }

    public void setLoginUserHeadPhoto(String loginUserHeadPhoto) {
        LoginUserHeadPhoto = loginUserHeadPhoto;
    }
}
