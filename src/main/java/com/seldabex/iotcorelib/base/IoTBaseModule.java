/*
 * Gives module subclasses a debug logger that writes only after IoTManager.openDebugLog has been
 * called.
 */
package com.seldabex.iotcorelib.base;

import android.util.Log;

import com.seldabex.iotcorelib.IoTManager;

public class IoTBaseModule {

    protected void printLog(String TAG, String msg) {
        if (IoTManager.isDebugLogOpen()) {
            Log.d(TAG, msg);
        }
    }
}
