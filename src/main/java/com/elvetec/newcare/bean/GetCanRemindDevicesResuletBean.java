/*
 * Describes one device entry in the list held by GetCanRemindDevicesResulet: a String DeviceID, an
 * int DeviceType and a Named string, with DeviceType reading 0 when unset.
 */
package com.elvetec.newcare.bean;

public class GetCanRemindDevicesResuletBean {
    String DeviceID;
    int DeviceType;
    String Named;

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getNamed() {
        return Named;
    }

    public void setNamed(String named) {
        Named = named;
    }
}
