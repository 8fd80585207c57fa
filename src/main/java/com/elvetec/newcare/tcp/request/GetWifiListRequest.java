package com.elvetec.newcare.tcp.request;

import com.elvetec.newcare.tcp.BaseRequest;

/** Asks the camera for the WiFi networks it can see. */
public class GetWifiListRequest extends BaseRequest {
    private WifiCommandForGetWifi WifiCommand;

    public void setWifiCommand(WifiCommandForGetWifi wifiCommand) {
        WifiCommand = wifiCommand;
    }
}
