package com.elvetec.newcare.goolink.service;

import com.elvetec.newcare.goolink.util.ThreadUtil;

/**
 * Runs a task off the calling thread (GooLinkService2 opens its channels this way once the LAN
 * search has finished). Same job as ThreadUtil.callThread, so it uses that pool.
 */
public class AsyncRun {

    public static void run(Runnable runnable) {
        ThreadUtil.callThread(runnable);
    }
}
