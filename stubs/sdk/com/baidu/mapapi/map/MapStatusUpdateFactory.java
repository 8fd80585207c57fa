// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
