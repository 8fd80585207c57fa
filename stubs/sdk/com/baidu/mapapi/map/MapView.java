// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: a plain background on which markers and the info window are placed at
 * their points (Web Mercator around the map status's centre, 256 dp per world at zoom 0). Tapping
 * a marker's icon calls the map's OnMarkerClickListener.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final List<View> markerViews = new ArrayList<View>();
    private final List<Marker> markers = new ArrayList<Marker>();
    private View infoWindowView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Recreates the child views from the map's overlays and info window. */
    void rebuildViews() {
        removeAllViews();
        markerViews.clear();
        markers.clear();
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView icon = new ImageView(getContext());
            if (marker.icon != null) {
                icon.setImageResource(marker.icon.resourceId);
            }
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.onMarkerClickListener != null) {
                        map.onMarkerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            markerViews.add(icon);
            markers.add(marker);
        }
        infoWindowView = map.infoWindow != null ? map.infoWindow.view : null;
        if (infoWindowView != null) {
            if (infoWindowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
            }
            addView(infoWindowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Markers and the info window hang with their bottom centre on their point.
        for (int i = 0; i < markerViews.size(); i++) {
            int[] p = toScreen(markers.get(i).position, width, height);
            placeAbove(markerViews.get(i), p[0], p[1]);
        }
        if (infoWindowView != null) {
            int[] p = toScreen(map.infoWindow.position, width, height);
            placeAbove(infoWindowView, p[0], p[1] + map.infoWindow.yOffset);
        }
    }

    private static void placeAbove(View view, int x, int y) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(x - w / 2, y - h, x - w / 2 + w, y);
    }

    /** Pixel position of a point in this view; a missing point sits at the centre. */
    private int[] toScreen(LatLng point, int width, int height) {
        LatLng centre = map.mapStatus.target;
        if (point == null || centre == null) {
            return new int[]{width / 2, height / 2};
        }
        double worldSize = 256 * getResources().getDisplayMetrics().density
                * Math.pow(2, map.mapStatus.zoom);
        double[] p = mercator(point, worldSize);
        double[] c = mercator(centre, worldSize);
        return new int[]{(int) Math.round(width / 2.0 + p[0] - c[0]),
                (int) Math.round(height / 2.0 + p[1] - c[1])};
    }

    private static double[] mercator(LatLng point, double worldSize) {
        double x = (point.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }
}
