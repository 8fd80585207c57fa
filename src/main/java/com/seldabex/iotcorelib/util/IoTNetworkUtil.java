/*
 * Maps the device's active network to a small int code: none, Wi-Fi, a mobile generation (2G, 3G
 * or 4G) taken from the radio subtype, or a catch-all. It checks in a fixed order: the service
 * exists, then the active network is present and available, then Wi-Fi, then mobile, and only then
 * the subtype.
 */
package com.seldabex.iotcorelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type lookup, used to tune the MQTT keep-alive. Needs ACCESS_NETWORK_STATE.
 */
public class IoTNetworkUtil {

    /**
     * Callers receive these as raw ints, so renumbering them changes what every caller sees.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_MOBILE = 5;

    private IoTNetworkUtil() {
    }

    /**
     * 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 other mobile (or any other connected type).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager there is nothing to query, so the result is the same as
        // having no network.
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is reported but not available counts as no network.
        if (info == null || !info.isAvailable()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any other connected type, such as Ethernet, gets code 5, the same as an unlisted mobile
        // subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Subtypes not listed above, for example NETWORK_TYPE_UNKNOWN (0) or newer radios,
            // fall back to 5 rather than to a guessed generation.
            default:
                return NETWORK_MOBILE;
        }
    }
}
