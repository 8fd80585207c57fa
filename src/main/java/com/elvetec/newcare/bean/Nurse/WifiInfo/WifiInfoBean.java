/*
 * Serializable holder for a Wi-Fi network's name, password and connection flag, with plain getters
 * and setters and no validation.
 */
package com.elvetec.newcare.bean.Nurse.WifiInfo;

import java.io.Serializable;

public class WifiInfoBean implements Serializable {
    private String Wifiname;
    private String Wifipassword;
    /**
     * This is a boxed Boolean, so getConnected returns null until setConnected is called, and
     * unboxing that null would throw.
     */
    private Boolean IsConnected;

    public String getWifiname() {
        return Wifiname;
    }

    public void setWifiname(String wifiname) {
        Wifiname = wifiname;
    }

    public String getWifipassword() {
        return Wifipassword;
    }

    public void setWifipassword(String wifipassword) {
        Wifipassword = wifipassword;
    }

    public Boolean getConnected() {
        return IsConnected;
    }

    public void setConnected(Boolean connected) {
        IsConnected = connected;
    }
}
