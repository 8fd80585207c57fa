package com.seldabex.iotcorelib.message;

/**
 * 消息模块订阅topic回调接口
 *
 */
public interface IoTMessageSubscribeListener {

    /**
     * topic接收回调
     * @param topic topic
     * @param msg 消息
     */
    void onMessageReceived(String topic, String msg);
}
