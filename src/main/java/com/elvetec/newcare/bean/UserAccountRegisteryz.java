/*
 * Holds only SC, SV and Phone, the same three fields and accessor names found in
 * UserAccountRegister, with no logic of its own.
 */
package com.elvetec.newcare.bean;

public class UserAccountRegisteryz {
    String SC;
    String SV;
    String Phone;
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
