package com.elvetec.newcare.goolink.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Portrait/landscape switching for the live view: the full-screen button toggles the
 * orientation of the activity given to start(); isPortrait() reports the orientation now in
 * effect, which onConfigurationChanged uses to pick the layout.
 */
public class ScreenSwitchUtils {
    private static ScreenSwitchUtils mInstance;
    private final Context mContext;
    private Activity mActivity;

    private ScreenSwitchUtils(Context context) {
        mContext = context;
    }

    /** The single instance, created on the first call with the application context. */
    public static synchronized ScreenSwitchUtils init(Context context) {
        if (mInstance == null) {
            mInstance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    /** Follows this activity from now on (called from onStart). */
    public void start(Activity activity) {
        mActivity = activity;
    }

    /** Lets go of the activity (called from onStop). */
    public void stop() {
        mActivity = null;
    }

    public boolean isPortrait() {
        Context context = mActivity != null ? mActivity : mContext;
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Turns the followed activity to landscape when it is in portrait, and back. */
    public void toggleScreen() {
        if (mActivity == null) {
            return;
        }
        if (isPortrait()) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
