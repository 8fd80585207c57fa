package com.elvetec.newcare.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Everything the app keeps between runs, in one preferences file. Every String read defaults to
 * "" (never null), because callers compare with equals("") and call length() on the result.
 */
public class SharedPreference {

    private static final String FILE = "newcare";

    private static final String KEY_UN = "UN";
    private static final String KEY_TOKEN = "AccessToken";
    private static final String KEY_REFRESH = "RefreshToken";
    // Written by the push receiver (writemipush) and read by MainActivity (readrigid): one key.
    private static final String KEY_PUSH_REGID = "MiPushRegId";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_CARE_USER_ID = "CareUserID";
    private static final String KEY_NURSE_ID = "NurseID";
    private static final String KEY_NURSE_ONLINE = "NurseOnline";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_SEARCH_HISTORY = "searchhostoylist";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        String value = sp(context).getString(key, "");
        return value == null ? "" : value;
    }

    /** Stores the login; ("", "") logs out. */
    public static void write(Context context, String un, String token) {
        sp(context).edit().putString(KEY_UN, un).putString(KEY_TOKEN, token).apply();
    }

    public static String readUn(Context context) {
        return getString(context, KEY_UN);
    }

    public static String readToken(Context context) {
        return getString(context, KEY_TOKEN);
    }

    public static void writeRefresh(Context context, String refreshToken) {
        putString(context, KEY_REFRESH, refreshToken);
    }

    /** The MiPush registration id. */
    public static void writemipush(Context context, String regId) {
        putString(context, KEY_PUSH_REGID, regId);
    }

    /** The MiPush registration id stored by writemipush. */
    public static String readrigid(Context context) {
        return getString(context, KEY_PUSH_REGID);
    }

    public static void writelat(Context context, String lat) {
        putString(context, KEY_LAT, lat);
    }

    public static void writelng(Context context, String lng) {
        putString(context, KEY_LNG, lng);
    }

    /** The care user the nurse robot belongs to. */
    public static void writeCareUserID(Context context, int careUserId) {
        sp(context).edit().putInt(KEY_CARE_USER_ID, careUserId).apply();
    }

    public static int readCareUserID(Context context) {
        return sp(context).getInt(KEY_CARE_USER_ID, 0);
    }

    /** The nurse robot's DeviceID. */
    public static void writeNurseID(Context context, String nurseId) {
        putString(context, KEY_NURSE_ID, nurseId);
    }

    public static String readNurseID(Context context) {
        return getString(context, KEY_NURSE_ID);
    }

    /** Whether the nurse robot is online; written by NurseMain_Activity, false until then. */
    public static boolean readNurseOnline(Context context) {
        return sp(context).getBoolean(KEY_NURSE_ONLINE, false);
    }

    /** Written by NurseMain_Activity from MNurse_GetDeviceInfo's IsOnline before it shows a tab. */
    public static void writeNurseOnline(Context context, boolean online) {
        sp(context).edit().putBoolean(KEY_NURSE_ONLINE, online).apply();
    }

    /** The login phone, written by LoginActivity. */
    public static void writephone(Context context, String phone) {
        putString(context, KEY_PHONE, phone);
    }

    /** The user name (UN), written by LoginActivity. */
    public static void writename(Context context, String name) {
        putString(context, KEY_NAME, name);
    }

    /** The login phone; "" until LoginActivity has written it. */
    public static String readphone(Context context) {
        return getString(context, KEY_PHONE);
    }

    /** The user name; "" until LoginActivity has written it. */
    public static String readname(Context context) {
        return getString(context, KEY_NAME);
    }

    /** Disease-search history as JSON. */
    public static void writesearchhostoylist(Context context, String json) {
        putString(context, KEY_SEARCH_HISTORY, json);
    }

    public static String readsearchhostoylist(Context context) {
        return getString(context, KEY_SEARCH_HISTORY);
    }
}
