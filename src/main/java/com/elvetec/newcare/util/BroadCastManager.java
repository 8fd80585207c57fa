/*
 * Singleton whose register and unregister calls forward to the LocalBroadcastManager of the given
 * context, so these broadcasts never leave the app's process.
 */
package com.elvetec.newcare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-process broadcasts (for example "MQTT_MESSAGE" to the nurse fragments), over
 * LocalBroadcastManager.
 */
public class BroadCastManager {

    private static final BroadCastManager INSTANCE = new BroadCastManager();

    private BroadCastManager() {
    }

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Pass the same receiver object that was registered.
     */
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
