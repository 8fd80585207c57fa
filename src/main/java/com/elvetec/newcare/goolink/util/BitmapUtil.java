package com.elvetec.newcare.goolink.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a decoded camera frame as a JPEG snapshot. The frame buffers are sized 3 bytes per pixel
 * (1280 * 720 * 3), so the data is read as packed RGB24, row by row from the top.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";
    private Bitmap mBitmap;

    /**
     * Builds a bitmap from the first width * height * 3 bytes and writes it to path as JPEG.
     * Returns false (and keeps no bitmap) when the size is invalid, the data is too short or the
     * file cannot be written.
     */
    public boolean createMyBitmap(byte[] data, int width, int height, String path) {
        mBitmap = null;
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3) {
            return false;
        }
        int[] colors = new int[width * height];
        for (int i = 0, j = 0; i < colors.length; i++, j += 3) {
            colors[i] = 0xFF000000 | ((data[j] & 0xFF) << 16) | ((data[j + 1] & 0xFF) << 8) | (data[j + 2] & 0xFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                bitmap.recycle();
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "save snapshot failed: " + e);
            bitmap.recycle();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        mBitmap = bitmap;
        return true;
    }

    /** The bitmap of the last successful createMyBitmap; the caller recycles it. */
    public Bitmap getmBitmap() {
        return mBitmap;
    }
}
