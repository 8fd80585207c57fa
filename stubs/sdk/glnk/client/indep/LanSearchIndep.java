// Stand-in for the GooLink P2P SDK LAN search (glnk.client.indep.LanSearchIndep).
package glnk.client.indep;

import android.content.Context;

import glnk.client.OnLanSearchListener;

/**
 * LAN search for cameras. The stand-in finds no camera: like the real search it runs on its own
 * thread for a short window and then reports onSearchFinish (the app opens its channels only
 * then, and connects over the internet, connectType 0). The window also gives a binding screen
 * time to register as listener before the channels report "connected". stop() before the end
 * cancels the report.
 */
public class LanSearchIndep {
    /** How long a search lasts. */
    private static final long SEARCH_MS = 1000;

    private final OnLanSearchListener listener;
    private volatile Thread searchThread;

    public LanSearchIndep(Context context, OnLanSearchListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (searchThread != null) {
            return;
        }
        final Thread thread = new Thread("LanSearchIndep") {
            @Override
            public void run() {
                try {
                    Thread.sleep(SEARCH_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (searchThread == this && listener != null) {
                    listener.onSearchFinish();
                }
            }
        };
        thread.setDaemon(true);
        searchThread = thread;
        thread.start();
    }

    public synchronized void stop() {
        Thread thread = searchThread;
        searchThread = null;
        // The finish callback itself calls stop(); only a search still waiting is interrupted.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }
}
