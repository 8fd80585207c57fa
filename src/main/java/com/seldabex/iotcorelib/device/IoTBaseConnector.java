/*
 * Base class that gives subclasses a debug log helper, which writes only while the library's debug
 * logging is switched on.
 */
package com.seldabex.iotcorelib.device;

import android.util.Log;

import com.seldabex.iotcorelib.IoTManager;

public class IoTBaseConnector {
  /**
   * Log print
   */
  protected void printLog(String TAG, String msg) {
    if (IoTManager.isDebugLogOpen()) {
      Log.d(TAG, msg);
    }
  }
}
