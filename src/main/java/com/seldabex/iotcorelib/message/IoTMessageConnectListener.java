package com.seldabex.iotcorelib.message;

/**
 * 消息模块连接回调接口
 *
 */
public interface IoTMessageConnectListener {

    /**
     * 连接成功回调
     */
    void onConnectSuccess();

    /**
     * 连接失败回调
     *
     * @param msg 失败消息
     */
    void onConnectFail(String msg);

    /**
     * 连接断开回调
     * @param msg 断开原因
     */
    void onConnectLost(String msg);
}
