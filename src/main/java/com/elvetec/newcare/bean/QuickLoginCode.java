/*
 * Holds only SV, SC and a Phone string; unlike the other request-style classes beside it, it has
 * no AccessToken or UN field.
 */
package com.elvetec.newcare.bean;

public class QuickLoginCode {

    /**
     * 版本号
     */
    String SV;
    String SC;
    //手机号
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
