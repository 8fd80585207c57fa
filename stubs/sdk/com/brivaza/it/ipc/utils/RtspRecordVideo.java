// Stand-in for the camera codec library's recorder (com.brivaza.it.ipc.utils.RtspRecordVideo).
package com.brivaza.it.ipc.utils;

/**
 * The vendor recorder muxes frames into a file with native FFmpeg, which is not available: the
 * stand-in accepts the frames and records nothing (-1); stop() always succeeds (0).
 */
public class RtspRecordVideo {

    public int VideoRecord(byte[] data, int len, byte[] extraData, int extraLen, int timestamp, int flag) {
        return -1;
    }

    public int AudioRecord(byte[] data, int len, byte[] extraData, int extraLen, int timestamp, int flag) {
        return -1;
    }

    public int stop() {
        return 0;
    }
}
