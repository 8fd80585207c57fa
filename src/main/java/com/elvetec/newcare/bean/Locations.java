package com.elvetec.newcare.bean;

/**
 * A position fix (latitude, longitude in degrees), sent as the obj of a what==1 message by
 * utils.getLocation.
 */
public class Locations {
    double lat;
    double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
