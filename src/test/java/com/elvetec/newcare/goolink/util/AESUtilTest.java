package com.elvetec.newcare.goolink.util;

import android.util.Base64;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The camera link's AES, in the call forms the app uses: senders call encryptByte /
 * encryptByteArray with the camera's MessageKey; receivers Base64-decode and call
 * decrypt(generateKey(key), ..) (ProtocolBody, CameraStablishConnectionActivity), or pass the
 * Base64 text to decrypt(key, text) (CameraStablishConnectionActivity.receiveData).
 */
public class AESUtilTest {
    private static final String KEY = "0123456789abcdef";
    private static final String JSON = "{\"Type\":\"Wifi\",\"WBID\":\"CAM-1\",\"WifiCommand\":{\"OrderID\":\"Step01\","
            + "\"ReqContent\":{\"SSID\":\"家里的WiFi\",\"PassPhrase\":\"12345678\"}},\"WifiSetType\":2}";

    @Test
    public void encryptedTextDecryptsThroughEveryReceiveForm() throws Exception {
        byte[] sent = AESUtil.encryptByte(KEY, JSON);

        // Receive form 1: Base64-decode, then decrypt with the generated key.
        byte[] plain = AESUtil.decrypt(AESUtil.generateKey(KEY), Base64.decode(sent, Base64.DEFAULT));
        assertEquals(JSON, new String(plain, StandardCharsets.UTF_8));
        // Receive form 2: the payload read back as UTF-8 text.
        assertEquals(JSON, AESUtil.decrypt(KEY, new String(sent, StandardCharsets.UTF_8)));
        // The byte form sends the same thing as the text form.
        byte[] sentBytes = AESUtil.encryptByteArray(KEY, JSON.getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(JSON.getBytes(StandardCharsets.UTF_8),
                AESUtil.decrypt(AESUtil.generateKey(KEY), Base64.decode(sentBytes, Base64.DEFAULT)));
        // 32-byte keys work too.
        String key32 = KEY + KEY;
        assertEquals(JSON, AESUtil.decrypt(key32, new String(AESUtil.encryptByte(key32, JSON), StandardCharsets.UTF_8)));
    }

    @Test
    public void wrongOrUnusableKeyFailsWithGeneralSecurityException() throws Exception {
        byte[] sent = AESUtil.encryptByte(KEY, JSON);
        String otherKey = "fedcba9876543210";
        try {
            String text = AESUtil.decrypt(otherKey, new String(sent, StandardCharsets.UTF_8));
            assertFalse("decrypted with the wrong key", JSON.equals(text));
        } catch (GeneralSecurityException expected) {
            // normal outcome: bad padding
        }
        try {
            byte[] plain = AESUtil.decrypt(AESUtil.generateKey(otherKey), Base64.decode(sent, Base64.DEFAULT));
            assertFalse("decrypted with the wrong key", JSON.equals(new String(plain, StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException expected) {
            // normal outcome: bad padding
        }
        // The senders catch only GeneralSecurityException, so a key AES cannot use (wrong length,
        // missing) must fail with it, not with a runtime exception.
        for (String bad : new String[]{"short", "", null}) {
            try {
                AESUtil.encryptByte(bad, JSON);
                fail("encrypted with key " + bad);
            } catch (GeneralSecurityException expected) {
                // caught by ProtocolBody / CameraStablishConnectionActivity
            }
        }
    }
}
