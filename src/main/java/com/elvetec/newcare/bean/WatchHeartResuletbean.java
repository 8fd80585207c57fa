/*
 * Holds one heart-rate reading: a device ID, an int HeartRate, a long MeasureTime and a long TS.
 * Values are kept as given, with no range checks.
 */
package com.elvetec.newcare.bean;

public class WatchHeartResuletbean {
    long TS;
    String DeviceID;
    int HeartRate;
    /**
     * MeasureTime and TS are separate longs. Nothing here relates one to the other or converts
     * between them.
     */
    long MeasureTime;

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

    public int getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
    }

    public long getMeasureTime() {
        return MeasureTime;
    }

    public void setMeasureTime(long measureTime) {
        MeasureTime = measureTime;
    }
}
