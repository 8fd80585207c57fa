/*
 * Collects the values for an account registration request: a phone number, a code, separate plain
 * and password fields, plus SC and SV. Setters fill them and getters read them, with no checks
 * between the two.
 */
package com.elvetec.newcare.bean;

public class UserAccountRegister {
    /**
     * PlainPassword and Password are independent fields. Nothing here derives one from the other,
     * so callers must set each one themselves.
     */
    String PlainPassword;
    String Code;
    String Password;
    String SC;
    String SV;
    String Phone;
    public String getPlainPassword() {
        return PlainPassword;
    }
    public void setPlainPassword(String plainPassword) {
        this.PlainPassword = plainPassword;
    }

    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        this.Code = code;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
    public String getSc() {
        return SC;
    }

    public void setSc(String scs) {
        this.SC = scs;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String svs) {
        this.SV = svs;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }
}
