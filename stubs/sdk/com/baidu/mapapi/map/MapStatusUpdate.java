// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

/** A change of map status, applied by BaiduMap.setMapStatus. */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
