/*
 * Bean with the same four string fields as getupdate, but its long field is VersionNum instead of
 * UpdateVerNum. All fields are package-private and exposed through getters and setters, with SV
 * and SC reached as getSv and getSc.
 */
package com.elvetec.newcare.modle;

public class update {
    String SV;
    String SC;
    String SubKey;
    String UniqueKey;
    long VersionNum;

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

    public long getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(long versionNum) {
        VersionNum = versionNum;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }
}
