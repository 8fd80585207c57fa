package com.elvetec.newcare.tcp.response;

/** One network in the camera's reply to a WiFi list request. */
public class RespContentForGetWifi {
    private String SSID;

    public String getSsid() {
        return SSID;
    }
}
