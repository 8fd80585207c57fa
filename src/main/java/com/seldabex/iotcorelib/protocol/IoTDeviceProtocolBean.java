/*
 * Fields read from a complete device frame; crc holds lowercase hex without padding.
 */
package com.seldabex.iotcorelib.protocol;

public class IoTDeviceProtocolBean {
    public int ver;
    public String type;
    public int len;
    public byte[] body;
    public String crc;
}
