// Stand-in for the camera codec library's H.264 decoder (com.brivaza.it.ipc.utils.H264DecodeUtil).
package com.brivaza.it.ipc.utils;

import java.util.Arrays;

/**
 * The vendor decoder is native (FFmpeg), which is not available here. The stand-in finds the
 * picture slices of an Annex B frame (start code, NAL type 1 or 5) and "decodes" each such frame
 * to a plain mid-grey 640x480 picture in packed RGB24; anything else gives no picture.
 */
public class H264DecodeUtil {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    public int registeriInit() {
        return 0;
    }

    public void close() {
    }

    /**
     * Decodes one frame into videoOut (to draw) and, when number asks for a snapshot, also into
     * imageOut, setting width[0]/height[0]; returns -1 for no picture, 2 for a taken snapshot,
     * else 0.
     */
    public int decode(byte[] frame, int len, int[] width, int[] height, byte[] videoOut, byte[] imageOut, int number) {
        if (!hasSlice(frame, Math.min(len, frame.length)) || videoOut.length < WIDTH * HEIGHT * 3) {
            return -1;
        }
        width[0] = WIDTH;
        height[0] = HEIGHT;
        Arrays.fill(videoOut, 0, WIDTH * HEIGHT * 3, (byte) 0x80);
        if (number != 0 && imageOut != null && imageOut.length >= WIDTH * HEIGHT * 3) {
            System.arraycopy(videoOut, 0, imageOut, 0, WIDTH * HEIGHT * 3);
            return 2;
        }
        return 0;
    }

    private static boolean hasSlice(byte[] frame, int len) {
        for (int i = 0; i + 3 < len; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                int type = frame[i + 3] & 0x1F;
                if (type == 1 || type == 5) {
                    return true;
                }
            }
        }
        return false;
    }
}
