package com.elvetec.newcare.tcp.request;

/** Same keys as the ReqContent of the app's set-up request: SSID, PassPhrase. */
public class ReqContentForSetWifi {
    private String SSID;
    private String PassPhrase;

    public void setSsid(String ssid) {
        SSID = ssid;
    }

    public void setPassPhrase(String passPhrase) {
        PassPhrase = passPhrase;
    }
}
