/*
 * Holds one location result: an upload time, a longitude and latitude pair, and a place name.
 */
package com.elvetec.newcare.bean;

public class GetDeviceLocationResulet {
    /**
     * UploadTime is a boxed Long, so it can be null when absent, and assigning getUploadTime to a
     * long would then throw NullPointerException. The coordinates are primitive doubles and read
     * 0.0 when unset.
     */
    Long UploadTime;
    double Longitudebaidu;
    double Latitudebaidu;
    String LocationName;

    public Long getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        UploadTime = uploadTime;
    }

    public double getLongitudebaidu() {
        return Longitudebaidu;
    }

    public void setLongitudebaidu(double longitudebaidu) {
        Longitudebaidu = longitudebaidu;
    }

    public double getLatitudebaidu() {
        return Latitudebaidu;
    }

    public void setLatitudebaidu(double latitudebaidu) {
        Latitudebaidu = latitudebaidu;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }
}
