/*
 * Holds one message record from a device: its device ID, the message text, a long CreateTime and a
 * long TS. All are stored as given through plain accessors, with no conversion.
 */
package com.elvetec.newcare.bean;

public class WatchMessageResuletbean {
    long TS;
    String DeviceID;
    long CreateTime;
    String Message;

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
