package com.elvetec.newcare.tcp;

/**
 * Common part of a camera WiFi set-up request sent over TCP, with the same keys as the request
 * CameraStablishConnectionActivity sends (bean.GotoWifi): {"Type":"Wifi","TS":ms,"WBID":..,
 * "WifiCommand":{...}}. Subclasses add the typed WifiCommand. Field names are the JSON keys.
 */
public class BaseRequest {
    private String Type = "Wifi";
    private long TS = System.currentTimeMillis();
    private String WBID;

    /** The camera ID. */
    public void setWbID(String wbID) {
        WBID = wbID;
    }
}
