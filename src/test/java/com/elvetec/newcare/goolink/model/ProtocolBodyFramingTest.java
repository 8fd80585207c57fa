package com.elvetec.newcare.goolink.model;

import com.elvetec.newcare.goolink.util.AESUtil;
import com.elvetec.newcare.udp.Data;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Camera frames: 16 token bytes, 4 ASCII length digits, then Base64 of the AES cipher text.
 * GooLinkService2 sends through ProtocolBody.encryptToByte; the WiFi set-up screen builds the same
 * frame by hand with udp.Data's length field.
 */
public class ProtocolBodyFramingTest {
    private static final String KEY = "0123456789abcdef";
    private static final byte[] TOKEN = "ABCDEFGHIJKLMNOP".getBytes(StandardCharsets.US_ASCII);
    private static final String JSON = "{\"Header\":\"ADDSAVEDWIFI\",\"Idcp\":\"1.0\",\"SavedWifiSSID\":\"home\"}";

    @Test
    public void commandFrameCarriesTokenLengthAndPayloadAndDecryptsOnlyWithItsKey() throws Exception {
        ProtocolBody body = new ProtocolBody();
        byte[] frame = body.encryptToByte(JSON.getBytes(StandardCharsets.UTF_8), KEY, TOKEN);

        assertArrayEquals(TOKEN, Arrays.copyOfRange(frame, 0, 16));
        int length = Integer.parseInt(new String(frame, 16, 4, StandardCharsets.US_ASCII));
        assertEquals(frame.length - 20, length);
        // The payload is AES then Base64: 61 bytes of JSON pad to 64, i.e. 88 Base64 characters.
        assertEquals(88, length);

        assertEquals(JSON, new String(body.decryptToByte(frame, KEY), StandardCharsets.UTF_8));
        assertNull(body.decryptToByte(frame, "fedcba9876543210"));
    }

    @Test
    public void wifiSetupFrameBuiltWithDataLengthIsReadByProtocolBody() throws Exception {
        // As CameraStablishConnectionActivity.doInBackground builds it.
        byte[] payload = AESUtil.encryptByte(KEY, JSON);
        byte[] token = "1111111111111111".getBytes("UTF-8");
        byte[] sendData = new byte[payload.length + 20];
        System.arraycopy(token, 0, sendData, 0, 16);
        System.arraycopy(Data.intToByteArray(payload.length), 0, sendData, 16, 4);
        System.arraycopy(payload, 0, sendData, 20, payload.length);

        assertEquals("0088", new String(sendData, 16, 4, StandardCharsets.US_ASCII));
        assertEquals(JSON, new String(new ProtocolBody().decryptToByte(sendData, KEY), StandardCharsets.UTF_8));
    }
}
