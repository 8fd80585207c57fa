// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi); the real SDK is not on Maven Central.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The real SDK loads its native map engine here; the stand-in has nothing to load. */
    public static void initialize(Context context) {
    }
}
