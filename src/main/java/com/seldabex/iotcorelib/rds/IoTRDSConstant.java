package com.seldabex.iotcorelib.rds;

/**
 * 资源发现服务
 */
public class IoTRDSConstant {
    //请求MQTT地址列表
    public static final String URL_MESSAGE_PUB=System.getProperty("iotcorelib.rds.url", "https://rds.devicecloud.example/addrs?names=message-pub");
    //(测试)请求MQTT地址列表
    public static final String URL_MESSAGE_DEV=System.getProperty("iotcorelib.rds.dev.url", "https://rds-dev.devicecloud.example/addrs?names=message-pub");
    //内部错误码（非接口错误码）
    public static final int ERROR_CODE_INNER=-1;
}
