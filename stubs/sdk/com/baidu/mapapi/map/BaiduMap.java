// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map model behind a MapView: the status the code sets, the overlays it adds and the info
 * window it shows. The MapView draws markers and the info window from this state.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    MapStatus mapStatus = new MapStatus.Builder().build();
    int mapType = MAP_TYPE_NORMAL;
    InfoWindow infoWindow;
    OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        mapView.requestLayout();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Adds the overlay the options describe and returns it (a Marker for MarkerOptions). */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        mapView.rebuildViews();
        return overlay;
    }

    /** Shows the window's view over its point; replaces any window shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.rebuildViews();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mapView.rebuildViews();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        mapView.rebuildViews();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click was handled; the stand-in has no default handling. */
        boolean onMarkerClick(Marker marker);
    }
}
