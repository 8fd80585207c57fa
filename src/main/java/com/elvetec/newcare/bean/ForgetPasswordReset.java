/*
 * Carries the SC and SV strings, a phone number and two password strings through plain getters and
 * setters.
 */
package com.elvetec.newcare.bean;

public class ForgetPasswordReset {
    String SC;
    String SV;
    String Phone;
    String Password;
    /**
     * Password and PlainPassword are independent fields, so setting one leaves the other unchanged
     * and still null if never set.
     */
    String PlainPassword;

    public String getPlainPassword() {
        return PlainPassword;
    }

    public void setPlainPassword(String plainPassword) {
        PlainPassword = plainPassword;
    }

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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
