package com.elvetec.newcare.bean;

/**
 * One heart-rate reading of the GetDeviceHeartRate reply ({HeartRate, MeasureTime}); despite the
 * name it holds no SOS data. The keys are those of WatchHeartResuletbean.
 */
public class GetDeviceSOSUserResuletBean extends WatchHeartResuletbean {
}
