/*
 * Pairs two strings, FMID and FMName, each stored and returned unchanged by its own getter and
 * setter.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetFMList;

public class FmBean {

    private String  FMID;
    private String  FMName;

    public String getFMID() {
        return FMID;
    }

    public void setFMID(String FMID) {
        this.FMID = FMID;
    }

    public String getFMName() {
        return FMName;
    }

    public void setFMName(String FMName) {
        this.FMName = FMName;
    }
}
