package com.brivivio.android.library.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash helpers for values sent to the server, e.g. salted password hashes.
 */
public class InnovationAlgorithm {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private InnovationAlgorithm() {
    }

    /**
     * SHA-1 of the UTF-8 bytes of salt + text, as 40 lowercase hex characters.
     */
    public static String SHA1(String salt, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest((salt + text).getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[2 * i] = HEX[(digest[i] >> 4) & 0x0F];
                out[2 * i + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime must provide SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
