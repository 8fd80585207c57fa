/*
 * Holds a single Password string, null until setPassword is called, with no checks on its value.
 */
package com.elvetec.newcare.bean.Nurse.GetMessageCenterPassword;

public class GetMessageCenterPasswordBean {
    private String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
