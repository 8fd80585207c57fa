// Stand-in for the camera codec library's audio decoder (com.brivaza.it.ipc.utils.AudioDecode).
package com.brivaza.it.ipc.utils;

/**
 * G.711 A-law decoder. The vendor's is native (FFmpeg); G.711 is a fixed table-free rule, so the
 * stand-in decodes for real in Java: one A-law byte gives one 16-bit little-endian PCM sample.
 */
public class AudioDecode {

    public int init() {
        return 0;
    }

    public int findG711aDecoder() {
        return 0;
    }

    public void close() {
    }

    /**
     * Decodes len A-law bytes of in into out; returns the number of PCM bytes written (2 per
     * input byte, cut to what fits in out), or -1 for no input.
     */
    public int g711aDecode(byte[] in, int len, byte[] out) {
        if (in == null || out == null || len <= 0) {
            return -1;
        }
        int n = Math.min(Math.min(len, in.length), out.length / 2);
        for (int i = 0; i < n; i++) {
            int sample = alawToLinear(in[i]);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return n * 2;
    }

    /** ITU-T G.711 A-law byte to a 16-bit linear sample. */
    static int alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xFF;
        int t = (a & 0x0F) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t += 0x108;
            if (seg > 1) {
                t <<= seg - 1;
            }
        }
        return (a & 0x80) != 0 ? t : -t;
    }

    /** ITU-T G.711 16-bit linear sample to an A-law byte. */
    static byte linearToAlaw(int pcm) {
        int value = pcm >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = 0;
        int end = 0x1F;
        while (seg < 8 && value > end) {
            seg++;
            end = (end << 1) | 1;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int alaw = seg << 4;
        alaw |= seg < 2 ? (value >> 1) & 0x0F : (value >> seg) & 0x0F;
        return (byte) (alaw ^ mask);
    }
}
