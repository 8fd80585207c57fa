package com.seldabex.iotcorelib.util;

/**
 * Byte and checksum helpers for the BLE (ASCII hex, LRC) and device (binary, CRC-16) frames.
 * All multi-byte integers are big-endian.
 */
public class IoTProtocolUtil {

    private IoTProtocolUtil() {
    }

    /**
     * Modbus LRC of the bytes written as hex pairs in hex: (-(sum of bytes)) & 0xFF, returned
     * as 2 uppercase hex characters.
     *
     * @throws NumberFormatException if hex has an odd length or a non-hex character
     */
    public static String setLRC(String hex) {
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException("odd hex length: " + hex.length());
        }
        int sum = 0;
        for (int i = 0; i < hex.length(); i += 2) {
            sum += (hexDigit(hex.charAt(i)) << 4) | hexDigit(hex.charAt(i + 1));
        }
        int lrc = (-sum) & 0xFF;
        return String.format("%02X", lrc);
    }

    /**
     * True when hexLrc (either case) is the LRC of hexBody; false for malformed hex.
     */
    public static boolean checkLRC(String hexBody, String hexLrc) {
        try {
            return setLRC(hexBody).equalsIgnoreCase(hexLrc);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Strict hex digit; Integer.parseInt would also accept a sign.
    private static int hexDigit(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new NumberFormatException("not a hex digit: " + c);
        }
        return d;
    }

    /** 4 bytes, big-endian. */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }

    /** Reads the first 4 bytes as a big-endian int. */
    public static int byteArrayToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24)
                | ((b[1] & 0xFF) << 16)
                | ((b[2] & 0xFF) << 8)
                | (b[3] & 0xFF);
    }

    /** Low 16 bits of value as 2 bytes, big-endian. */
    public static byte[] int16ToByteArray(int value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    /** Reads the first 2 bytes as an unsigned big-endian value, 0..0xFFFF. */
    public static int byteArrayToInt16(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    /** Concatenates the arrays in argument order. */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int total = first.length;
        for (byte[] array : rest) {
            total += array.length;
        }
        byte[] result = new byte[total];
        System.arraycopy(first, 0, result, 0, first.length);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * CRC-16/MODBUS (reflected poly 0xA001, init 0xFFFF) of body, as int16ToByteArray(crc).
     */
    public static byte[] setParamCRC(byte[] body) {
        int crc = 0xFFFF;
        for (byte b : body) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return int16ToByteArray(crc);
    }

    /**
     * True when crcHex is the body's CRC in lowercase hex without leading zeros, the form
     * IoTDeviceProtocol.parseDeviceProtocol puts in the bean.
     */
    public static boolean checkCRC(byte[] body, String crcHex) {
        return Integer.toHexString(byteArrayToInt16(setParamCRC(body))).equals(crcHex);
    }
}
