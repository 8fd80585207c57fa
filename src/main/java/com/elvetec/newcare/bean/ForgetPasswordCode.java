/*
 * Carries the SC and SV strings with a phone number, each stored and returned as given by its
 * getter and setter; nothing checks the phone format.
 */
package com.elvetec.newcare.bean;

public class ForgetPasswordCode {
    String SC;
    String SV;
    String Phone;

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
}
