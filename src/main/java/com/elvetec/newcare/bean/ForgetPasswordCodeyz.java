package com.elvetec.newcare.bean;

/**
 * Request of VerifyForgetPasswordVerCode: checks the SMS code that GetForgetPasswordVerCode sent
 * to the phone before the password may be reset.
 */
public class ForgetPasswordCodeyz {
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
