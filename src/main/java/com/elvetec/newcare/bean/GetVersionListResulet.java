/*
 * Describes one version entry: a creation timestamp, an ID, a display string and a numeric
 * version, held with plain accessors.
 */
package com.elvetec.newcare.bean;

public class GetVersionListResulet {
    long CreateTS;
    int VersionID;
    String DisplayNum;
    /**
     * VersionNum is a long, so comparing two entries by it is numeric and 10 sorts after 9.
     * Comparing DisplayNum strings would instead put "10" before "9".
     */
    long VersionNum;

    public long getCreateTS() {
        return CreateTS;
    }

    public void setCreateTS(long createTS) {
        CreateTS = createTS;
    }

    public int getVersionID() {
        return VersionID;
    }

    public void setVersionID(int versionID) {
        VersionID = versionID;
    }

    public String getDisplayNum() {
        return DisplayNum;
    }

    public void setDisplayNum(String displayNum) {
        DisplayNum = displayNum;
    }

    public long getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(long versionNum) {
        VersionNum = versionNum;
    }
}
