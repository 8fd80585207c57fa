/*
 * Bean with the same fields as getupdate (SV, SC, UniqueKey, SubKey and the long UpdateVerNum),
 * declared in a different order, with a getter and setter for each. An unset string stays null and
 * UpdateVerNum stays 0.
 */
package com.elvetec.newcare.modle;

public class ver_info {
    String SV;
    String SC;
    String UniqueKey;
    String SubKey;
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

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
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
}
