/*
 * uploadFile streams a file as a POST body over HttpURLConnection and reads the JSON reply through
 * readText. It reports the outcome to a Handler as one of two message codes. It blocks until the
 * reply or a timeout, so it belongs on a worker thread.
 */
package com.elvetec.newcare.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous file upload; call it from a worker thread.
 */
public class UploadFileClient {

    private static final String TAG = "UploadFileClient";

    /**
     * POSTs the file's bytes as the raw request body to {@code url} (the query string carries the
     * rest, e.g. Ext=jpg). A reply with ResultMessage "1000" sends {@code what} with obj = its
     * ReturnValue (the new file's URL) to {@code handler}; anything else sends {@code what + 1}.
     * {@code flag} has no known meaning and is not used.
     */
    public static void uploadFile(String url, String localPath, Handler handler, int what, boolean flag) {
        String returnValue = null;
        HttpURLConnection conn = null;
        try {
            File file = new File(localPath);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The body length is declared up front from the file size, so the body is streamed
            // rather than buffered in memory.
            conn.setFixedLengthStreamingMode(file.length());
            InputStream in = new FileInputStream(file);
            OutputStream out = null;
            // The finally closes both streams even when writing fails part way.
            try {
                out = conn.getOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            // Waits for the server's reply; a status other than 200 leaves returnValue null.
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                JSONObject reply = new JSONObject(readText(conn.getInputStream()));
                if ("1000".equals(reply.optString("ResultMessage"))) {
                    // A missing ReturnValue falls back to null, which is later reported as a
                    // failure.
                    returnValue = reply.optString("ReturnValue", null);
                } else {
                    Log.e(TAG, "upload refused: " + reply);
                }
            } else {
                Log.e(TAG, "upload HTTP " + status);
            }
        } catch (Exception e) {
            // A missing file, timeout, refused connection or unparsable reply all land here and
            // leave returnValue null.
            Log.e(TAG, "upload " + localPath, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // With no handler the upload still runs, but no one hears the result.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        // An empty ReturnValue also counts as failure: with what 3, success sends 3 and anything
        // else sends 4.
        if (returnValue != null && returnValue.length() > 0) {
            msg.what = what;
            msg.obj = returnValue;
        } else {
            msg.what = what + 1;
        }
        handler.sendMessage(msg);
    }

    private static String readText(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Closes the response stream even when reading fails.
            in.close();
        }
    }
}
