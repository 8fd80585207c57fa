package com.elvetec.newcare.bean;

/**
 * Request of UpdatePassword. Oldpassword and Newpassword carry the salted SHA-1 of the passwords,
 * PlainPassword the new password as typed.
 */
public class UpdatePassword {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    String Oldpassword;
    String Newpassword;
    String PlainPassword;

    public void setSc(String SC) {
        this.SC = SC;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setOldpassword(String oldpassword) {
        Oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        Newpassword = newpassword;
    }

    public void setPlainPassword(String plainPassword) {
        PlainPassword = plainPassword;
    }
}
