// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk); the real SDK is not on Maven Central.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

/**
 * Registration without the push service: the app gets a reg id made on the device (kept across
 * runs) through the "register" command result sent to its own receiver.
 */
public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";

    /**
     * Sends the "register" result to the app's PushMessageReceiver: code 0 and the reg id as the
     * only argument, or code 1 and no arguments when appId or appKey is empty.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            MiPushDelivery.deliverCommandResult(context, "register",
                    Collections.<String>emptyList(), 1L);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        MiPushDelivery.deliverCommandResult(context, "register",
                Collections.singletonList(regId), 0L);
    }
}
