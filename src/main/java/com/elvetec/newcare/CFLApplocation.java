package com.elvetec.newcare;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * The app's Application (manifest android:name). Registers with the push service at start; the
 * registration result reaches receiver.CFLPushMessageReceiver.onCommandResult.
 */
public class CFLApplocation extends Application {

    // 小米推送的应用凭据
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /** Activities of this app between onStart and onStop; the fallback of isBackground. */
    private static int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        startedActivities = 0;
        registerActivityLifecycleCallbacks(new StartedCounter());
        MiPushClient.registerPush(this, APP_ID, APP_KEY);
    }

    /**
     * True when the app's process is not in the foreground. Decided by the process importance
     * ActivityManager reports; where it reports nothing for this process (Robolectric), by whether
     * one of the app's activities is started.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid || context.getPackageName().equals(info.processName)) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return startedActivities <= 0;
    }

    private static class StartedCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
