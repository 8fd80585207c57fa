/*
 * Receives MQTT host:port strings or an error code from IoTRDSModule.
 */
package com.seldabex.iotcorelib.rds;

import java.util.ArrayList;

public interface IoTRDSListener {
    //返回地址列表
    void onSuccess(ArrayList<String> urls);
    void onError(int errorCode);
}
