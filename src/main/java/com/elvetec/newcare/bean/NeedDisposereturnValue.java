/*
 * Holds one add request between two users. It carries the requester's id, phone, real name and
 * head photo, the request message, and the cared-for user's id, phone, real name, Named value and
 * head photo. It implements Serializable and, like ListReturnValue, declares no serialVersionUID,
 * so its serial id follows the class structure.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * Both ids are ints that default to 0, while the phones, names, message and photo values are
 * Strings that default to null.
 */
public class NeedDisposereturnValue implements Serializable {

    //添加请求人用户标识
    int AddUserID;

    //添加请求信息
    String AddMessage;

    //被关爱人的手机号
    String CareUserPhone;

    //添加请求人的手机号
    String AddUserPhone;

    //被关爱人的真实姓名
    String CareUserRealName;

    //添加请求人的真实姓名
    String AddUserRealName;

    //被关爱人的备注
    String CareUserNamed;

    //被关爱人ID
    int CareUserID;

    //被关爱人头像
    String CareUserHeadPhoto;

    //添加请求人头像
    String AddUserHeadPhoto;

    /**
     * Photo values are plain strings; no format is checked when they are stored or returned.
     */
    public String getAddUserHeadPhoto() {
        return AddUserHeadPhoto;
    }

    public void setAddUserHeadPhoto(String addUserHeadPhoto) {
        AddUserHeadPhoto = addUserHeadPhoto;
    }

    public String getCareUserHeadPhoto() {
        return CareUserHeadPhoto;
    }

    public void setCareUserHeadPhoto(String careUserHeadPhoto) {
        CareUserHeadPhoto = careUserHeadPhoto;
    }

    public String getAddMessage() {
        return AddMessage;
    }

    public void setAddMessage(String addMessage) {
        AddMessage = addMessage;
    }

    public String getCareUserNamed() {
        return CareUserNamed;
    }

    public void setCareUserNamed(String careUserNamed) {
        CareUserNamed = careUserNamed;
    }

    /**
     * AddUserID identifies the requester and CareUserID the cared-for user; they are separate
     * fields, and nothing here compares or links them.
     */
    public int getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(int addUserID) {
        AddUserID = addUserID;
    }

    public String getAddUserPhone() {
        return AddUserPhone;
    }

    public void setAddUserPhone(String addUserPhone) {
        AddUserPhone = addUserPhone;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getAddUserRealName() {
        return AddUserRealName;
    }

    public void setAddUserRealName(String addUserRealName) {
        AddUserRealName = addUserRealName;
    }

    public String getCareUserPhone() {
        return CareUserPhone;
    }

    public void setCareUserPhone(String careUserPhone) {
        CareUserPhone = careUserPhone;
    }

    public String getCareUserRealName() {
        return CareUserRealName;
    }

    public void setCareUserRealName(String careUserRealName) {
        CareUserRealName = careUserRealName;
    }


}
