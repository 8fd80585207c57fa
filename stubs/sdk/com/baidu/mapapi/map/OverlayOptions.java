// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

/** Describes an overlay; BaiduMap.addOverlay turns it into the overlay itself. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
