// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

/** A marker image, kept as the drawable resource it was made from. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
