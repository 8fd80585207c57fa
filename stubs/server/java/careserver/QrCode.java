// Stand-in for the app's backend server, for runs and tests on this machine: the PNG picture of a QR code the server hands out.
package careserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** A version-1 QR code (21x21 modules, error correction level L, mask 0): up to 17 bytes of text. */
final class QrCode {
    private static final int N = 21;
    private static final int DATA = 19;  // data codewords of 1-L; 7 error correction codewords follow
    private static final int EC = 7;
    private static final int SCALE = 8;  // pixels per module; 4 modules of quiet zone around

    private final boolean[][] dark = new boolean[N][N];
    private final boolean[][] reserved = new boolean[N][N];

    private QrCode() {
    }

    static byte[] png(String text) {
        QrCode q = new QrCode();
        q.draw(text.getBytes(StandardCharsets.UTF_8));
        int size = (N + 8) * SCALE;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int r = y / SCALE - 4, c = x / SCALE - 4;
                boolean on = r >= 0 && r < N && c >= 0 && c < N && q.dark[r][c];
                img.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private void draw(byte[] text) {
        if (text.length > DATA - 2) throw new IllegalArgumentException("too long for a version-1 QR code");
        finder(0, 0);
        finder(0, N - 7);
        finder(N - 7, 0);
        for (int i = 8; i < N - 8; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        // Format: level L (01), mask 0, BCH(15,5) and the fixed XOR mask.
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(i, 8, bit(bits, i));
        set(7, 8, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(8, 7, bit(bits, 8));
        for (int i = 9; i < 15; i++) set(8, 14 - i, bit(bits, i));
        for (int i = 0; i < 8; i++) set(8, N - 1 - i, bit(bits, i));
        for (int i = 8; i < 15; i++) set(N - 15 + i, 8, bit(bits, i));
        set(N - 8, 8, true);
        place(codewords(text));
    }

    /** Byte mode, length, text, terminator and padding, then the Reed-Solomon codewords. */
    private static byte[] codewords(byte[] text) {
        byte[] all = new byte[DATA + EC];
        int bit = put(all, put(all, 0, 0x4, 4), text.length, 8);
        for (byte b : text) bit = put(all, bit, b & 0xFF, 8);
        for (int i = (bit + 4 + 7) / 8, pad = 0xEC; i < DATA; i++, pad ^= 0xEC ^ 0x11) all[i] = (byte) pad;
        byte[] gen = new byte[EC];
        gen[EC - 1] = 1;
        for (int i = 0, root = 1; i < EC; i++, root = mul(root, 2)) {
            for (int j = 0; j < EC; j++) {
                gen[j] = (byte) mul(gen[j] & 0xFF, root);
                if (j + 1 < EC) gen[j] ^= gen[j + 1];
            }
        }
        byte[] ec = new byte[EC];
        for (int i = 0; i < DATA; i++) {
            int factor = (all[i] ^ ec[0]) & 0xFF;
            System.arraycopy(ec, 1, ec, 0, EC - 1);
            ec[EC - 1] = 0;
            for (int j = 0; j < EC; j++) ec[j] ^= mul(gen[j] & 0xFF, factor);
        }
        System.arraycopy(ec, 0, all, DATA, EC);
        return all;
    }

    /** The codewords' bits in the zigzag of two-module columns, masked by (row + column) % 2 == 0. */
    private void place(byte[] words) {
        int i = 0;
        for (int right = N - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            boolean upward = ((right + 1) & 2) == 0;
            for (int vert = 0; vert < N; vert++) {
                for (int j = 0; j < 2; j++) {
                    int c = right - j, r = upward ? N - 1 - vert : vert;
                    if (reserved[r][c]) continue;
                    dark[r][c] = bit(words[i >>> 3], 7 - (i & 7)) ^ (r + c) % 2 == 0;
                    i++;
                }
            }
        }
    }

    /** A finder pattern with its light separator, top-left corner at (row, col). */
    private void finder(int row, int col) {
        for (int dr = -1; dr <= 7; dr++) {
            for (int dc = -1; dc <= 7; dc++) {
                int r = row + dr, c = col + dc;
                if (r < 0 || r >= N || c < 0 || c >= N) continue;
                boolean ring = dr == 0 || dr == 6 || dc == 0 || dc == 6;
                boolean core = dr >= 2 && dr <= 4 && dc >= 2 && dc <= 4;
                set(r, c, dr >= 0 && dr <= 6 && dc >= 0 && dc <= 6 && (ring || core));
            }
        }
    }

    private void set(int r, int c, boolean on) {
        dark[r][c] = on;
        reserved[r][c] = true;
    }

    private static int put(byte[] buf, int bit, int value, int len) {
        for (int i = len - 1; i >= 0; i--, bit++) {
            if (((value >>> i) & 1) != 0) buf[bit >>> 3] |= 0x80 >>> (bit & 7);
        }
        return bit;
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    /** Multiplication in GF(256) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
