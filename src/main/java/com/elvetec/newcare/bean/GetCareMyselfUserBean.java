/*
 * Holds a care user's ID together with phone, real name, Named and head photo strings plus the
 * IsMutualCare flag, and implements Serializable so instances can go through Java serialization.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

public class GetCareMyselfUserBean implements Serializable {

    /**
     * CareUserID reads 0 and each String field reads null until its setter runs.
     */
    private int CareUserID;
    private String CareUserPhone;
    private String CareUserRealName;
    private String CareUserNamed;
    private String CareUserHeadPhoto;
    /**
     * The flag defaults to false, and its accessors isMutualCare and setMutualCare drop the Is
     * prefix from the field name.
     */
    private boolean IsMutualCare;
    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int CareUserID) {
        this.CareUserID = CareUserID;
    }

    public String getCareUserPhone() {
        return CareUserPhone;
    }

    public void setCareUserPhone(String CareUserPhone) {
        this.CareUserPhone = CareUserPhone;
    }

    public String getCareUserRealName() {
        return CareUserRealName;
    }

    public void setCareUserRealName(String CareUserRealName) {
        this.CareUserRealName = CareUserRealName;
    }

    public String getCareUserNamed() {
        return CareUserNamed;
    }

    public void setCareUserNamed(String CareUserNamed) {
        this.CareUserNamed = CareUserNamed;
    }

    public String getCareUserHeadPhoto() {
        return CareUserHeadPhoto;
    }

    public void setCareUserHeadPhoto(String CareUserHeadPhoto) {
        this.CareUserHeadPhoto = CareUserHeadPhoto;
    }


    public boolean isMutualCare() {
        return IsMutualCare;
    }

    public void setMutualCare(boolean mutualCare) {
        IsMutualCare = mutualCare;
    }
}
