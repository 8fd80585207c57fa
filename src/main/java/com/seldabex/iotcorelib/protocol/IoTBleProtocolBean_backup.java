package com.seldabex.iotcorelib.protocol;

/**
 * Ble 传输协议体
 * 方案：
 * head(IOTBLE) | len | body（payload） | crc16
 */
public class IoTBleProtocolBean_backup {
    //6字节
    public String head;
    //4字节 payload长度
    public int len;
    //payload
    public byte[] body;
    //2字节 crc校验
    public String crc;
}
