// Stand-in for the camera codec library's H.264 decoder (com.brivaza.it.ipc.utils.H264DecodeUtil).
package com.brivaza.it.ipc.utils;

/**
 * The vendor decoder is native (FFmpeg), which is not available here: the stand-in decodes
 * nothing, so decode always reports -1 (no picture) and the live view keeps its loading cover.
 */
public class H264DecodeUtil {

    public int registeriInit() {
        return 0;
    }

    public void close() {
    }

    /**
     * Would decode one frame into videoOut (to draw) and imageOut (snapshot when number asks for
     * one), setting width[0]/height[0]; returns -1 for no picture, 2 for a taken snapshot.
     */
    public int decode(byte[] frame, int len, int[] width, int[] height, byte[] videoOut, byte[] imageOut, int number) {
        return -1;
    }
}
