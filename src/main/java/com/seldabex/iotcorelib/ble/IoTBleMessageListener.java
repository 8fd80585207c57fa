package com.seldabex.iotcorelib.ble;

import com.seldabex.iotcorelib.protocol.IoTBleProtocolBean;

/**
 * 用于响应连接阶段返回的事件
 */

public interface IoTBleMessageListener {

    /**
     * 启动连接
     */
    void onConnectStart();

    /**
     * 连接失败
     */
    void onConnectFail();

    /**
     * 连接成功
     */
    void onConnectSuccess();


    /**
     * 连接时发生错误
     */
    void onError(int code);

    /**
     * Received message
     */
    void onReceivedMessage(IoTBleProtocolBean bean);
}
