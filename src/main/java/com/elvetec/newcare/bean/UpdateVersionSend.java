package com.elvetec.newcare.bean;

import com.elvetec.newcare.goolink.model.SendModel;

/**
 * UPDATEIPCVERSION: tells the camera to download and install a firmware file. Versions travel as
 * decimal strings; IsForce 1 forces the upgrade, 0 leaves it optional.
 */
public class UpdateVersionSend extends SendModel {
    String CurVersion;
    String UpdateFileName;
    String UpdateVersion;
    String UpdateFileUrl;
    String Crc;
    int Length;
    int IsForce;

    public void setCurVersion(String curVersion) {
        CurVersion = curVersion;
    }

    public void setUpdateFileName(String updateFileName) {
        UpdateFileName = updateFileName;
    }

    public void setUpdateVersion(String updateVersion) {
        UpdateVersion = updateVersion;
    }

    public void setUpdateFileUrl(String updateFileUrl) {
        UpdateFileUrl = updateFileUrl;
    }

    public void setCrc(String crc) {
        Crc = crc;
    }

    public void setLength(int length) {
        Length = length;
    }

    public void setIsForce(int isForce) {
        IsForce = isForce;
    }
}
