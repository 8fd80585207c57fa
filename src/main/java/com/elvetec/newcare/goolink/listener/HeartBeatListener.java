package com.elvetec.newcare.goolink.listener;

/*
 * A listener for sending a heart beat.
 *
 */
public interface HeartBeatListener {
    /**
     * BaseService calls this once per heart beat period until stopped.
     */
    void sendHeartBeat();
}
