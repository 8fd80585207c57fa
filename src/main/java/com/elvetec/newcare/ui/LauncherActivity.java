package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.modle.config;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 启动页: starts the run-time clock, loads the shipped configuration into CFLConfig.config, then
 * opens MainActivity (which sends a logged-out user to LoginActivity) and finishes.
 */
public class LauncherActivity extends Activity {

    /**
     * Seconds since the app started. Keeps counting after this screen has finished; the push
     * receiver ignores reminder pushes while it is below 10.
     */
    public static int appRunTime = 0;

    private static final int TICK = 1;

    /** Adds one to appRunTime every second, on the main thread. */
    private static final Handler clock = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TICK) {
                appRunTime++;
                sendEmptyMessageDelayed(TICK, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Started once: while a tick is pending the clock is running.
        if (!clock.hasMessages(TICK)) {
            clock.sendEmptyMessageDelayed(TICK, 1000);
        }
        loadConfig();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** res/raw/config.json: the update-check and version-info URLs, the cloud API and the keys. */
    private void loadConfig() {
        InputStream in = getResources().openRawResource(R.raw.config);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String json = new String(out.toByteArray(), Charset.forName("UTF-8"));
            CFLConfig.config = new Gson().fromJson(json, config.class);
        } catch (IOException e) {
            Log.e("LauncherActivity", "config", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
