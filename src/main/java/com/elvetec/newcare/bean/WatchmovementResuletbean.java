/*
 * Holds one step-count reading: a device ID, an int StepCount, a long MeasureTime and a long TS.
 * All are stored unchanged through plain accessors.
 */
package com.elvetec.newcare.bean;

public class WatchmovementResuletbean {
    long TS;
    String DeviceID;
    /**
     * This is an int, so a StepCount that was never set reads as 0, and no range or sign check is
     * applied.
     */
    int StepCount;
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

    public int getStepCount() {
        return StepCount;
    }

    public void setStepCount(int stepCount) {
        StepCount = stepCount;
    }

    public long getMeasureTime() {
        return MeasureTime;
    }

    public void setMeasureTime(long measureTime) {
        MeasureTime = measureTime;
    }

}
