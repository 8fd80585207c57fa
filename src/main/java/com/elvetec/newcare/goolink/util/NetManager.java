package com.elvetec.newcare.goolink.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetManager {

    /**
     * The phone's IPv4 address on WiFi in dotted form ("0.0.0.0" when WiFi has none), or "" when
     * WiFi cannot be queried. It is sent as the client address of every camera command.
     */
    public static String getWifiIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return "";
            }
            // WifiInfo gives the address as an int in network order read little-endian.
            int ip = info.getIpAddress();
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        } catch (SecurityException e) {
            return "";
        }
    }
}
