/*
 * Holds one entry of a device list: two strings, DeviceID and Named, and two boolean flags, each
 * read and written directly by its accessor pair.
 */
package com.elvetec.newcare.bean;

public class GetDeviceAutoInfoResuletbean {
    String DeviceID;
    String Named;
    /**
     * Both flags default to false when never set, so a missing value reads the same as an explicit
     * false.
     */
    boolean SyncHeart;
    boolean SyncStep;

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getNamed() {
        return Named;
    }

    public void setNamed(String named) {
        Named = named;
    }

    public boolean isSyncHeart() {
        return SyncHeart;
    }

    public void setSyncHeart(boolean syncHeart) {
        SyncHeart = syncHeart;
    }

    public boolean isSyncStep() {
        return SyncStep;
    }

    public void setSyncStep(boolean syncStep) {
        SyncStep = syncStep;
    }
}
