package com.seldabex.iotcorelib.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

/**
 * 用于响应搜索阶段返回的事件
 */

public interface IoTBleScanListener {

    /**
     * 启动扫描
     */
    void onStartSearch();

    /**
     * 扫描结束,返回扫描到的设备
     */
    void onSearchFinished(ArrayList<BluetoothDevice> devices);

    /**
     * 搜索时发生错误
     */
    void onError(int code);
}
