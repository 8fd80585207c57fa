package com.elvetec.newcare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;

/** CaptureActivity.decode reads the QR text from a camera preview frame (NV21). */
public class CaptureActivityDecodeTest {

    /** An NV21 frame (luminance plane, then neutral chroma) showing the code centred on white. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xE0);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0x10;
                }
            }
        }
        return frame;
    }

    @Test
    public void readsTheCodeInAFrameAndNothingFromAnEmptyOne() throws Exception {
        assertEquals("NURSE-0001", CaptureActivity.decode(frameWithCode("NURSE-0001", 640, 480), 640, 480));

        byte[] blank = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blank, (byte) 0xE0);
        assertNull(CaptureActivity.decode(blank, 640, 480));
        // A frame shorter than its stated size is not read.
        assertNull(CaptureActivity.decode(new byte[100], 640, 480));
    }
}
