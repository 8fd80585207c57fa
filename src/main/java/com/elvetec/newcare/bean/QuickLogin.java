package com.elvetec.newcare.bean;

/**
 * Request of FastLogin: the phone number and the SMS code sent to it by GetFastLoginVerCode.
 */
public class QuickLogin {
    String SC;
    String SV;
    String Phone;
    //短信验证码
    String Code;

    public void setSc(String SC) {
        this.SC = SC;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setCode(String code) {
        Code = code;
    }
}
