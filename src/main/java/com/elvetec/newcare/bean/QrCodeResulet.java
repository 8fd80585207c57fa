package com.elvetec.newcare.bean;

/**
 * ReturnValue of GetUserInfoByQRCode: the phone and real name of the user whose code was scanned.
 */
public class QrCodeResulet {
    String Phone;
    String RealName;

    public String getPhone() {
        return Phone;
    }

    public String getRealName() {
        return RealName;
    }
}
