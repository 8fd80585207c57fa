package com.elvetec.newcare.goolink.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the camera link (ECB, PKCS5 padding). The key is the camera's MessageKey taken as
 * UTF-8 bytes, so it must be 16, 24 or 32 bytes long; any other key fails with
 * InvalidKeyException.
 * <p>
 * The encrypt methods return the cipher text as Base64 text (ASCII bytes, no line breaks),
 * because that is what goes on the wire after the 20-byte frame header. Receivers Base64-decode
 * the payload and then call {@link #decrypt(SecretKey, byte[])}, or hand the Base64 text to
 * {@link #decrypt(String, String)}.
 */
public class AESUtil {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Encrypts text; returns Base64 text of the cipher text. */
    public static byte[] encryptByte(String key, String content) throws GeneralSecurityException {
        if (content == null) {
            throw new GeneralSecurityException("nothing to encrypt");
        }
        return encryptByteArray(key, content.getBytes(UTF_8));
    }

    /** Encrypts bytes; returns Base64 text of the cipher text. */
    public static byte[] encryptByteArray(String key, byte[] content) throws GeneralSecurityException {
        if (content == null) {
            throw new GeneralSecurityException("nothing to encrypt");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, generateKey(key));
        return Base64.encode(cipher.doFinal(content), Base64.NO_WRAP);
    }

    /** The AES key for a MessageKey. */
    public static SecretKey generateKey(String key) throws GeneralSecurityException {
        if (key == null || key.isEmpty()) {
            throw new InvalidKeyException("no key");
        }
        byte[] raw = key.getBytes(UTF_8);
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            throw new InvalidKeyException("AES key must be 16, 24 or 32 bytes, got " + raw.length);
        }
        return new SecretKeySpec(raw, ALGORITHM);
    }

    /** Decrypts raw cipher text (already Base64-decoded). A wrong key fails, normally with BadPaddingException. */
    public static byte[] decrypt(SecretKey key, byte[] data) throws GeneralSecurityException {
        if (data == null) {
            throw new GeneralSecurityException("nothing to decrypt");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** Decrypts Base64 text as produced by the encrypt methods and returns the UTF-8 text. */
    public static String decrypt(String key, String base64) throws GeneralSecurityException {
        if (base64 == null) {
            throw new GeneralSecurityException("nothing to decrypt");
        }
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        return new String(decrypt(generateKey(key), data), UTF_8);
    }
}
