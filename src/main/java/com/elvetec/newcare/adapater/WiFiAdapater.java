package com.elvetec.newcare.adapater;

import android.content.Context;

import java.util.List;

/**
 * The SSID drop-down of ByCameraSeletWiFiActivity: entry 0 is "更换其他WiFi", the rest are the
 * scanned SSIDs, and getItem returns the SSID String. That is exactly PhoneAdapater's list of
 * strings, so this only gives it the name the screen uses.
 */
public class WiFiAdapater extends PhoneAdapater {

    public WiFiAdapater(List<String> list, Context c) {
        super(list, c);
    }
}
