package com.elvetec.newcare.tcp.request;

import com.elvetec.newcare.tcp.BaseRequest;

/** Gives the camera the WiFi network to join. */
public class SetWifiInfoRequest extends BaseRequest {
    private WifiCommandForSetWifi WifiCommand;

    public void setWifiCommand(WifiCommandForSetWifi wifiCommand) {
        WifiCommand = wifiCommand;
    }
}
