/*
 * Holds the fields of a frame that passed the LRC check.
 */
package com.seldabex.iotcorelib.protocol;

public class IoTBleProtocolBean {
    //模块类型(蓝牙、Wifi、4G等等
    public String moduleType;
    //命令码/数据区
    public String hex_cmdCode;
    public String hex_dataArea;
}
