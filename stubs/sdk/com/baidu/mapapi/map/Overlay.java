// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map); the real SDK is not on Maven Central.
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn on the map. Callers can attach their own data to it. */
public abstract class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
