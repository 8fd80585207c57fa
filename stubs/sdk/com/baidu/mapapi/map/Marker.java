// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point overlay: an icon whose bottom centre sits on its position. */
public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
