/*
 * Handles Xiaomi push callbacks. Each pass-through message is parsed as JSON. In the background it
 * becomes a system notification; in the foreground it may open the reminder details screen
 * directly and then asks screens to refresh through local broadcasts. A successful registration
 * stores the push registration id. Num serves as both the notification id and the PendingIntent
 * request code.
 */
package com.elvetec.newcare.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.elvetec.newcare.CFLApplocation;
import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.ui.LauncherActivity;
import com.elvetec.newcare.ui.MainActivity;
import com.elvetec.newcare.ui.ReminderDetailsTsActivity;
import com.elvetec.newcare.util.SharedPreference;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送
 */
public class CFLPushMessageReceiver extends PushMessageReceiver {
    private String mRegId;

    /**
     * Content that is not JSON, or a getString whose key is missing, throws JSONException. The
     * exception is caught and printed, so nothing after the failing read runs.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        String msg_json = message.getContent();
        Log.e("htmlss", msg_json);
        CFLApplocation mMyApp = (CFLApplocation) context.getApplicationContext();
        if (CFLApplocation.isBackground(context)) {
            Log.e("5885", "后台");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg_json);
                // getString returns a JSON null as the text "null", hence that check. Example:
                // {"RemindID":"","Messages":"hi","Num":"3"} fails the test and posts a general
                // notification with id 3.
                if (jsonObject.getString("RemindID").length() > 0 && !jsonObject.getString("RemindID").equals("null") && jsonObject.getString("RemindID") != null) {
                    remiandNotification(context, jsonObject.getString("Messages"), jsonObject.getString("RemindID"), jsonObject.getString("Num"), jsonObject.getString("PushDateTime"));

                } else {
                    notification(context, jsonObject.getString("Messages"), jsonObject.getString("Num"));
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            Log.e("5885", "前台");

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg_json);
                Log.e("5885", "json");

                if (jsonObject.getString("RemindID") != null && jsonObject.getString("RemindID").length() > 0 && !jsonObject.getString("RemindID").equals("null")) {
                    // While LauncherActivity.appRunTime is below 10 the message is dropped
                    // entirely, including the refresh broadcasts below.
                    if (LauncherActivity.appRunTime < 10) {
                        return;
                    }
                    Intent MyIntent = new Intent(context, ReminderDetailsTsActivity.class);
                    MyIntent.putExtra("bean", jsonObject.getString("RemindID"));
                    MyIntent.putExtra("time", jsonObject.getString("PushDateTime"));
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(MyIntent);
                }

                // Sent for every foreground message that gets this far, with or without a
                // RemindID. Only receivers registered with LocalBroadcastManager in this process
                // for these action names get them.
                Intent MyIntent = new Intent("setnotifylist");
                LocalBroadcastManager
                        .getInstance(context).sendBroadcast(
                        MyIntent);
                MyIntent = new Intent("notifymessagekey");
                LocalBroadcastManager
                        .getInstance(context).sendBroadcast(
                        MyIntent);

                MyIntent = new Intent("HomeMeFlush");
                LocalBroadcastManager
                        .getInstance(context).sendBroadcast(
                        MyIntent);

                MyIntent = new Intent("HomeCareFlush");
                LocalBroadcastManager
                        .getInstance(context).sendBroadcast(
                        MyIntent);


            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }

    /**
     * Only a successful register command is acted on: result code 0 stores the first argument as
     * the registration id, both in CFLConfig and in SharedPreference. Other commands and failed
     * results are ignored.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Example: arguments ["abc"] give cmdArg1 "abc" and cmdArg2 null, and a null or empty list
        // gives null for both.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                CFLConfig.MI_PUSH_REGID = cmdArg1;
                Log.e("regid", cmdArg1);
                SharedPreference.writemipush(context, cmdArg1);
            }

        }

    }

    /**
     * Posts a general notification that opens MainActivity. The setnotifylist broadcast and
     * CFLConfig.isremindgoto = 1 happen before Num is parsed. A non-numeric Num therefore still
     * triggers both, then throws NumberFormatException, which is caught, and no notification is
     * shown.
     */
    private void notification(Context context, String meg, String Num) {
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(context.getString(R.string.app_name)).setContentText(meg).setDefaults(Notification.DEFAULT_SOUND);
        try {
            Intent myIntent = new Intent("setnotifylist");
            LocalBroadcastManager
                    .getInstance(context).sendBroadcast(
                    myIntent);
            PendingIntent mPendingIntent;
            Intent mIntent = new Intent();
            mIntent.setClass(context, MainActivity.class);
            CFLConfig.isremindgoto = 1;
            // Num is both the request code here and the notification id below, so a later message
            // with the same Num replaces the one shown.
            mPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(Num), mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Sets the auto-cancel flag on the builder's template notification before build(). The
            // tap intent is then assigned directly on the built Notification.
            builder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            Notification notification = builder.build();
            notification.contentIntent = mPendingIntent;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(Integer.parseInt(Num), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a reminder notification whose tap opens ReminderDetailsTsActivity with the same bean
     * and time extras that the foreground path uses. Unlike notification, it sends no broadcast
     * and leaves CFLConfig.isremindgoto unchanged.
     */
    private void remiandNotification(Context context, String msg, String rid, String Num, String time) {
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(context.getString(R.string.app_name)).setContentText(msg).setDefaults(Notification.DEFAULT_SOUND);
        try {
            PendingIntent mPendingIntent;
            Intent mIntent = new Intent(context, ReminderDetailsTsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("bean", rid);
            mBundle.putString("time", time);
            mIntent.putExtras(mBundle);
            // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and target
            // and replaces its extras. Example: two reminders that both have Num "5" share id 5,
            // so the second notification replaces the first and a tap opens the second RemindID.
            mPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(Num), mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            Notification notification = builder.build();
            notification.contentIntent = mPendingIntent;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(Integer.parseInt(Num), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
