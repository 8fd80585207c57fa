/*
 * Pairs a message type string with its raw byte body.
 */
package com.seldabex.iotcorelib.device;

/**
 * Description:Return Json Structure
 */
public class IoTReceiveBean {

    public String type;

    public byte[] body;

}
