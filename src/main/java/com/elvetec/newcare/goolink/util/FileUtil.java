package com.elvetec.newcare.goolink.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders and files for camera snapshots ("Image") and the audio dump ("Cache"), kept under the
 * app's external files folder, or its internal one when there is no external storage.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Makes (if needed) the folder base/dir/sub[/sub2[/sub3]] and returns its path. Null or empty
     * parts are skipped, so ("Image", "", null, null) gives base/Image.
     */
    public static String createFile(String dir, String sub, String sub2, String sub3, Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = base;
        for (String part : new String[]{dir, sub, sub2, sub3}) {
            if (part != null && !part.isEmpty()) {
                folder = new File(folder, part);
            }
        }
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
        }
        return folder.getAbsolutePath();
    }

    /**
     * Appends the bytes to path/name, creating the file if needed (the audio thread dumps each
     * decoded chunk into one .pcm file). Returns false on an I/O error.
     */
    public static boolean createFileWithByte(String path, String name, byte[] data) {
        if (data == null) {
            return false;
        }
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name), true);
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + name + " failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** prefix + current time in datePattern + ext, e.g. ("P", "yyyyMMddHHmmss", ".jpg") -> P20240131235959.jpg */
    public static String setFileName(String prefix, String datePattern, String ext) {
        return prefix + new SimpleDateFormat(datePattern, Locale.US).format(new Date()) + ext;
    }
}
