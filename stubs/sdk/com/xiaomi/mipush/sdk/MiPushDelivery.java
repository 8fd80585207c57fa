// Stand-in helper for the Xiaomi push service's delivery to the app (no such class in the real SDK).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the push service: broadcasts messages to the app's own package, where the manifest's
 * PushMessageReceiver subclass (intent filter ACTION_RECEIVE_MESSAGE) picks them up. A test or a
 * debug run delivers a pass-through message with deliverPassThroughMessage.
 */
public final class MiPushDelivery {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** One of the TYPE_ values. */
    public static final String EXTRA_TYPE = "mipush_type";
    /** String: the message payload (pass-through and notification-clicked). */
    public static final String EXTRA_CONTENT = "mipush_content";
    /** String: the command name, e.g. "register". */
    public static final String EXTRA_COMMAND = "mipush_command";
    /** ArrayList of String: the command's arguments. */
    public static final String EXTRA_COMMAND_ARGUMENTS = "mipush_command_arguments";
    /** long: the command's result code, 0 for success. */
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_COMMAND_RESULT = "command_result";

    private MiPushDelivery() {
    }

    /** Delivers content to the receiver's onReceivePassThroughMessage. */
    public static void deliverPassThroughMessage(Context context, String content) {
        Intent intent = newIntent(context, TYPE_PASS_THROUGH);
        intent.putExtra(EXTRA_CONTENT, content);
        context.sendBroadcast(intent);
    }

    static void deliverCommandResult(Context context, String command, List<String> arguments,
                                     long resultCode) {
        Intent intent = newIntent(context, TYPE_COMMAND_RESULT);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS, new ArrayList<String>(arguments));
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        context.sendBroadcast(intent);
    }

    private static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        // Limited to the app itself, which also lets it reach manifest receivers on Android 8+.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }
}
