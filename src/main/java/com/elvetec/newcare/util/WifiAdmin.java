package com.elvetec.newcare.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the system WifiManager. Callers only construct it.
 */
public class WifiAdmin {

    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }
}
