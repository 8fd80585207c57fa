/*
 * Callbacks IoTTCPHelper delivers to a registered listener; IoTDeviceModule implements them and
 * relays most to the app's listener.
 */
package com.seldabex.iotcorelib.device;

import java.util.ArrayList;
import java.util.HashMap;

public interface IoTReceiveListener {

    void onReceiveWifiList(String result, ArrayList<HashMap<String, String>> wifi);

    void onSuccess();

    void onFail(int code);

    void onAuth(String key);

    void onError(int code);

    void onMessage(byte[] bytes);

    void onTimeout();

}
