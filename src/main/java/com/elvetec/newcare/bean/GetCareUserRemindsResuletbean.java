package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * One device a reminder goes to (element of RemindDeviceArray). DeviceType 1 is the app, 2 a
 * watch. Serializable because the reminder beans holding it are.
 */
public class GetCareUserRemindsResuletbean implements Serializable {
    String DeviceID;
    int DeviceType;
    String Named;

    public String getDeviceID() {
        return DeviceID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public String getNamed() {
        return Named;
    }
}
