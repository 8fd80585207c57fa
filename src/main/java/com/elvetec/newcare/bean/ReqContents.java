package com.elvetec.newcare.bean;

/**
 * ReqContent of the Wi-Fi provisioning command: the network the camera is to join.
 */
public class ReqContents {
    String SSID;
    String PassPhrase;

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setPassPhrase(String passPhrase) {
        PassPhrase = passPhrase;
    }
}
