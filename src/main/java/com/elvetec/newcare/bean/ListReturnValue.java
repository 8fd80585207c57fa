/*
 * Holds one cared-for person's entry: an int CareUserID, CareUserNamed, phone, real name, head
 * photo string and a boxed IsReplacer flag. It implements Serializable, so instances can be
 * written with Java serialization.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serial id is computed from the class structure and
 * changes whenever fields or methods are added or removed.
 */
public class ListReturnValue implements Serializable {

    //被关爱人ID
    int CareUserID;

    String CareUserNamed;

    //被关爱人手机号
    String CareUserPhone;

    //被关爱人真实姓名
    String CareUserRealName;

    //被关爱人头像
    String CareUserHeadPhoto;

    //是否是代授权人
    Boolean IsReplacer;

    public String getCareUserNamed() {
        return CareUserNamed;
    }

    public void setCareUserNamed(String careUserNamed) {
        CareUserNamed = careUserNamed;
    }

    /**
     * The accessors for IsReplacer are named getReplacer/setReplacer. The Boolean may be null, and
     * using a null value in a condition throws NullPointerException.
     */
    public Boolean getReplacer() {
        return IsReplacer;
    }

    public void setReplacer(Boolean replacer) {
        IsReplacer = replacer;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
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

    public String getCareUserHeadPhoto() {
        return CareUserHeadPhoto;
    }

    public void setCareUserHeadPhoto(String careUserHeadPhoto) {
        CareUserHeadPhoto = careUserHeadPhoto;
    }
}
