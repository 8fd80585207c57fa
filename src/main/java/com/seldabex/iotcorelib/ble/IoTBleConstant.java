package com.seldabex.iotcorelib.ble;

/*
 * 蓝牙错误码
 */

public class IoTBleConstant {

    /**
     * 设备未打开蓝牙
     */
    public static final int BLE_ERROR_INIT = 1;
    /**
     * 传入参数错误
     */
    public static final int BLE_ERROR_CONDITION = 2;
    /**
     * API版本过低或运行异常
     */
    public static final int BLE_ERROR_INNER = 3;
}
