/*
 * Holds one step record: an int StepCount, a float BurnCalories and a long MeasureTime, all
 * primitives that read zero when unset.
 */
package com.elvetec.newcare.bean;

public class GetDeviceStepCountbean {
    int StepCount;
    /**
     * BurnCalories is a float, so fractional values are kept only to single precision.
     */
    float BurnCalories;
    long MeasureTime;

    public int getStepCount() {
        return StepCount;
    }

    public void setStepCount(int stepCount) {
        StepCount = stepCount;
    }

    public float getBurnCalories() {
        return BurnCalories;
    }

    public void setBurnCalories(float burnCalories) {
        BurnCalories = burnCalories;
    }

    public long getMeasureTime() {
        return MeasureTime;
    }

    public void setMeasureTime(long measureTime) {
        MeasureTime = measureTime;
    }
}
