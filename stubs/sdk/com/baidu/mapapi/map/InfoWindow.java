// Stand-in for the Baidu map SDK's InfoWindow (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A bubble view shown over a point. yOffset is in pixels; a negative value lifts the bubble up.
 */
public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
