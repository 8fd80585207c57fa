// Stand-in for the GooLink P2P SDK client (glnk.client.GlnkClient).
package glnk.client;

import android.content.Context;

import glnk.io.OnDeviceStatusChangedListener;

/**
 * Process-wide SDK object. The stand-in has no P2P server: setup calls are accepted, start()
 * succeeds, and no device status change is ever reported.
 */
public class GlnkClient {
    private static GlnkClient instance;

    private GlnkClient() {
    }

    public static synchronized GlnkClient getInstance() {
        if (instance == null) {
            instance = new GlnkClient();
        }
        return instance;
    }

    public void init(Context context, String appName, String date, String uuid, int versionCode, int flag) {
    }

    public void setStatusAutoUpdate(boolean autoUpdate) {
    }

    public void setOnDeviceStatusChangedListener(OnDeviceStatusChangedListener listener) {
    }

    public void setAppKey(String appKey) {
    }

    /** 0 = started. */
    public int start() {
        return 0;
    }

    public void release() {
    }
}
