// Stand-in for the camera codec library's RTSP client (com.brivaza.it.ipc.utils.RtspFromFFMPEG).
package com.brivaza.it.ipc.utils;

/**
 * The vendor class reads and decodes the camera's RTSP stream with native FFmpeg, which is not
 * available: the stand-in cannot open a stream (init -1, the live view shows its load-failure
 * state) and receives/decodes nothing (-1). PCM2G711a, the talk-back encoder, is plain G.711
 * A-law and works.
 */
public class RtspFromFFMPEG {

    public int init(String url, int a, int b, int[] relFlag) {
        return -1;
    }

    public int thread_RecvPacket(int a, int b, int c, int isRecord, int d, int e, String recordPath, int f) {
        return -1;
    }

    public int thread_DecodePacket(byte[] video, double[] pts, int isRecord, int a, int b, long[] lastPts, int c,
                                   byte[] image, int number) {
        return -1;
    }

    public int thread_DecodePacket_audio(byte[] audio, double[] pts) {
        return -1;
    }

    public void close() {
    }

    /**
     * Encodes len bytes of 16-bit little-endian PCM from in into A-law bytes in out; returns the
     * number of bytes written (len / 2, cut to what fits in out), or -1 for no input.
     */
    public int PCM2G711a(byte[] in, byte[] out, int len) {
        if (in == null || out == null || len <= 1) {
            return -1;
        }
        int n = Math.min(Math.min(len, in.length) / 2, out.length);
        for (int i = 0; i < n; i++) {
            int sample = (short) ((in[2 * i] & 0xFF) | (in[2 * i + 1] << 8));
            out[i] = AudioDecode.linearToAlaw(sample);
        }
        return n;
    }
}
