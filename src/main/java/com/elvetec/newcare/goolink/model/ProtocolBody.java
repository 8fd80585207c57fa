/*
 * Builds and parses the framed messages exchanged with the device, where each frame is a 16-byte
 * token, a 4-character ASCII decimal length and a body. Sending encrypts the body with AESUtil and
 * puts the token and length in front of it. Receiving reads the length through readBodyLength,
 * then Base64-decodes and AES-decrypts the body. decryptToString also checks the 16 bytes after
 * the body against Config.token, to report how much of the buffer the frame used.
 */
package com.elvetec.newcare.goolink.model;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.util.AESUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class ProtocolBody {
    /**
     * Charset used to turn frames and decrypted bodies into strings.
     */
    private final String CHARSET = "UTF-8";

    public byte[] encryptToByte(byte[] body, String key,byte[] token){
        byte[] encryptByte = new byte[0];
        try {
            encryptByte = AESUtil.encryptByteArray(key, body);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // If encryption throws, encryptByte stays empty and the frame is just the token followed
        // by the length "0000".
        byte[] sendData = new byte[20 + encryptByte.length];
        // token must hold at least 16 bytes or arraycopy throws.
        System.arraycopy(token, 0, sendData, 0, 16);
        System.arraycopy(intToByteArray(encryptByte.length), 0, sendData, 16, 4);
        System.arraycopy(encryptByte, 0, sendData, 20, encryptByte.length);
        return sendData;
    }

    public byte[] decryptToByte(byte[] recvData, String key) {
        int resLength = readBodyLength(recvData);
        // Null comes back for a frame that is too short or has a bad length field, and also below
        // when decoding or decryption fails.
        if (resLength < 0) {
            return null;
        }
        byte[] bytes = new byte[resLength];
        System.arraycopy(recvData, 20, bytes, 0, bytes.length);
        try {
            bytes = Base64.decode(bytes, Base64.DEFAULT);
            bytes = AESUtil.decrypt(AESUtil.generateKey(key), bytes);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    public String encryptToString(String body, String key, byte[] token) throws UnsupportedEncodingException {
        byte[] encryptByte = new byte[0];
        try {
            encryptByte = AESUtil.encryptByte(key, body);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        byte[] sendData = new byte[20 + encryptByte.length];
        System.arraycopy(token, 0, sendData, 0, 16);
        System.arraycopy(intToByteArray(encryptByte.length), 0, sendData, 16, 4);
        System.arraycopy(encryptByte, 0, sendData, 20, encryptByte.length);
        return new String(sendData, CHARSET);
    }

    public Map<String, Object> decryptToString(byte[] recvData, String key,String deResKey, String deResLen) throws UnsupportedEncodingException {
        Map<String, Object> map = new HashMap<>();
        // -1 when decryption fails, 0 when the trailing token does not match
        int length = -1;
        int resLength = readBodyLength(recvData);
        if (resLength < 0) {
            map.put(deResKey, "");
            map.put(deResLen, length);
            return map;
        }
        Log.e("需要解密长度是: ", "" + resLength);
        Log.e("result长度是: ", "" + recvData.length);
        byte[] bytes = new byte[resLength];
        System.arraycopy(recvData, 20, bytes, 0, bytes.length);
        try {
            bytes = Base64.decode(bytes, Base64.DEFAULT);
            bytes = AESUtil.decrypt(AESUtil.generateKey(key), bytes);
            byte[] bytes2 = new byte[16];
            Log.e("加密接收","数据" + new String(bytes2));
            // The 16 bytes right after the body form the trailing token; a buffer too short to
            // hold them throws here and leaves length at -1.
            System.arraycopy(recvData,resLength + 20,bytes2,0,16);
            Log.e("加密接收","长度" + (resLength + 20));

            if(TextUtils.equals(new String(bytes2),new String(Config.token))){
                // Counts the header and body but not the trailing token, so a 32-byte body gives
                // 32 + 20 = 52.
                length = resLength + 20;
            }else{
                length = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put(deResKey, new String(bytes, CHARSET));
        map.put(deResLen, length);
        return map;
    }

    /**
     * Parses bytes 16 to 19 as a decimal number, so "0032" gives 32 when at least 52 bytes are
     * present. It returns -1 for a null or short buffer, for non-numeric digits, for a negative
     * value, or for a length that runs past the buffer's end.
     */
    private static int readBodyLength(byte[] recvData) {
        if (recvData == null || recvData.length < 20) {
            return -1;
        }
        int resLength;
        try {
            resLength = Integer.parseInt(new String(recvData, 16, 4));
        } catch (NumberFormatException e) {
            return -1;
        }
        if (resLength < 0 || resLength > recvData.length - 20) {
            return -1;
        }
        return resLength;
    }

    /**
     * Returns length ASCII '0' bytes, so 4 gives "0000"; a negative length gives null.
     */
    public static byte[] getByteArray(int length) {
        byte[] byteArray;
        if (length < 0) {
            byteArray = null;
        } else {
            byteArray = new byte[length];
            for (int i = 0; i < length; i++) {
                byteArray[i] = '0';
            }
        }
        return byteArray;
    }

    /**
     * Writes num in decimal, left-padded with '0' to four characters, so 37 gives "0037"; longer
     * numbers keep only their last four digits, so 12345 gives "2345".
     */
    public static byte[] intToByteArray(final int num) {
        byte[] byteArray = {'0', '0', '0', '0'};
        byte[] bt = String.valueOf(num).getBytes();
        if (bt.length > 4) {
            System.arraycopy(bt, bt.length - 4, byteArray, 0, 4);
        } else {
            System.arraycopy(bt, 0, byteArray, 4 - bt.length, bt.length);
        }
        return byteArray;
    }
}
