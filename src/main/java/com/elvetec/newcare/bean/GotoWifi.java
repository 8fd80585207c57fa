/*
 * Groups a Type string, a TS long, a WBID string, a WifiCommands object and a WifiSetType int,
 * each with a getter and setter that pass the value through unchanged.
 */
package com.elvetec.newcare.bean;

public class GotoWifi {

    String Type;
    long TS;
    String WBID;
    /**
     * Holds a reference to a WifiCommands object, not a copy, so changes made to that object
     * elsewhere show here.
     */
    WifiCommands WifiCommand;
    int WifiSetType;

    public int getWifiSetType() {
        return WifiSetType;
    }

    public void setWifiSetType(int wifiSetType) {
        WifiSetType = wifiSetType;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getWBID() {
        return WBID;
    }

    public void setWBID(String WBID) {
        this.WBID = WBID;
    }

    public WifiCommands getWifiCommand() {
        return WifiCommand;
    }

    public void setWifiCommand(WifiCommands wifiCommand) {
        WifiCommand = wifiCommand;
    }
}
