// Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk); the real SDK is not on Maven Central.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Base of the app's push receiver. Turns the broadcasts MiPushDelivery sends (action
 * MiPushDelivery.ACTION_RECEIVE_MESSAGE, kind in EXTRA_TYPE) into the callbacks below. The
 * subclass must be declared in the manifest with that action.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!MiPushDelivery.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(MiPushDelivery.EXTRA_TYPE);
        if (MiPushDelivery.TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context,
                    new MiPushMessage(intent.getStringExtra(MiPushDelivery.EXTRA_CONTENT)));
        } else if (MiPushDelivery.TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationMessageClicked(context,
                    new MiPushMessage(intent.getStringExtra(MiPushDelivery.EXTRA_CONTENT)));
        } else if (MiPushDelivery.TYPE_COMMAND_RESULT.equals(type)) {
            ArrayList<String> arguments =
                    intent.getStringArrayListExtra(MiPushDelivery.EXTRA_COMMAND_ARGUMENTS);
            onCommandResult(context, new MiPushCommandMessage(
                    intent.getStringExtra(MiPushDelivery.EXTRA_COMMAND), arguments,
                    intent.getLongExtra(MiPushDelivery.EXTRA_RESULT_CODE, -1L)));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
