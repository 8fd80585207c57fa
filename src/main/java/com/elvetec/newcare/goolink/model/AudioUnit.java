package com.elvetec.newcare.goolink.model;

/**
 * One G.711a audio packet from the AV channel and its timestamp, queued for the audio decode
 * thread. setData keeps the caller's array, not a copy.
 */
public class AudioUnit {
    private byte[] data;
    private int timestamp;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
