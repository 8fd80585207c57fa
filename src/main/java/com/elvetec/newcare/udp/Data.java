package com.elvetec.newcare.udp;

import com.elvetec.newcare.goolink.model.ProtocolBody;

/**
 * Last reply frame of the camera WiFi set-up exchange (CameraStablishConnectionActivity), and the
 * frame length field. Starts empty; the activity stores "FFFF" on an I/O error and "0000" for an
 * empty reply.
 */
public class Data {
    private static volatile byte[] RESULT = new byte[0];

    public static byte[] getRESULT() {
        return RESULT;
    }

    public static void setRESULT(byte[] result) {
        RESULT = result;
    }

    /** The 4 ASCII digit length field of a frame; the same rule as ProtocolBody's. */
    public static byte[] intToByteArray(int num) {
        return ProtocolBody.intToByteArray(num);
    }
}
