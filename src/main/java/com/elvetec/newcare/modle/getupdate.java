/*
 * Plain bean with the strings SV, SC, SubKey and UniqueKey and the long UpdateVerNum, each reached
 * through a getter and setter. The accessors for SV and SC are spelled getSv and getSc, which
 * differ in case from the fields.
 */
package com.elvetec.newcare.modle;

public class getupdate {
    String SV;
    String SC;
    String SubKey;
    String UniqueKey;
    long UpdateVerNum;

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

    public String getSubKey() {
        return SubKey;
    }

    public void setSubKey(String subKey) {
        SubKey = subKey;
    }

    public long getUpdateVerNum() {
        return UpdateVerNum;
    }

    public void setUpdateVerNum(long updateVerNum) {
        UpdateVerNum = updateVerNum;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }
}
