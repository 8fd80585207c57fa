/*
 * One address entry; IoTRDSModule joins serverIp and mqttPort into one string.
 */
package com.seldabex.iotcorelib.rds;

public class IoTRDSMessageAddrsBean {

    /**
     * serverIp : x.x.x.x
     * websocketPort : 5966
     * mqttPort : 1883
     */

    public String serverIp;
    public String websocketPort;
    public String mqttPort;

}
