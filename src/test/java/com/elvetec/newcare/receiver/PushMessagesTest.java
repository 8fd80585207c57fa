/*
 * End-to-end push tests: a logged-in MainActivity talks to the shared CareServer, and payloads are
 * injected through the push SDK's pass-through delivery hook, after which the main looper is
 * drained. The first test checks that the registration id saved at start reaches the server for
 * the user. The second records a server message, pushes a reminder and waits for the home care
 * list to show that message. The third ranks the process as cached, pushes two payloads, and
 * follows each notification's tap to the activity it starts.
 */
package com.elvetec.newcare.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.ui.LauncherActivity;
import com.elvetec.newcare.ui.MainActivity;
import com.elvetec.newcare.ui.ReminderDetailsTsActivity;
import com.elvetec.newcare.util.SharedPreference;
import com.xiaomi.mipush.sdk.MiPushDelivery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import careserver.CareServer;
import careserver.MessageEndpoints;
import careserver.PushEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Xiaomi push: registration at start and the id's upload, and pushed reminders in the foreground and the
 * background (the alarm a foreground reminder opens is RemindersTest's). The test plays the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * One server serves the whole test JVM, so messages and push ids written here stay visible to
     * later tests.
     */
    private final CareServer server = StandInServer.start();

    @Test
    public void theAppRegistersAtStartAndTheMainScreenUploadsItsPushId() throws Exception {
        MainActivity main = loggedIn("u1001");
        // readrigid returns the id the app saved when it registered. It must be non-empty before
        // the upload is checked.
        String id = SharedPreference.readrigid(main);
        assertFalse(id.isEmpty());
        // The upload is asynchronous, so the test polls the server's store until it records this
        // id for u1001.
        waitFor(() -> id.equals(PushEndpoints.pushID(server.store(), "u1001")));
    }

    @Test
    public void aReminderPushedInTheForegroundRefreshesTheHomeLists() throws Exception {
        MainActivity main = loggedIn("u1001");
        ListView care = (ListView) main.findViewById(R.id.home_care_list);
        waitFor(() -> care.getAdapter() != null);
        Thread.sleep(300); // the home tab's own loads land first
        // Draining the main looper applies those loads' results before the new message is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // nanoTime makes the text unique, so the list match below cannot hit an older row left by
        // another test.
        String text = "妈妈 多喝水 " + System.nanoTime();
        MessageEndpoints.record(server.store(), 1001, "care", 9, text, "W100200001",
                Collections.<String, Object>singletonMap("RemindID", "S3"));
        LauncherActivity.appRunTime = 10;
        push("{\"RemindID\":\"S3\",\"Messages\":\"多喝水\",\"Num\":\"3\",\"PushDateTime\":\"15:00\"}");
        // The wait succeeds only once some row's message equals the recorded text, which means the
        // push caused a fresh load of the list.
        waitFor(() -> shows(care.getAdapter(), text));
    }

    /** A reminder's notification opens its alarm; one without a reminder opens the main screen. */
    @Test
    public void aPushInTheBackgroundPostsANotificationWhoseTapOpensTheReminderOrTheMainScreen() throws Exception {
        MainActivity main = loggedIn("u1001");
        // The user has left the app: the system ranks its process below the foreground.
        ActivityManager.RunningAppProcessInfo app =
                new ActivityManager.RunningAppProcessInfo(main.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED ranks the process below the foreground, so the pushes below take the
        // notification path.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        // Reset to 0 first, so the later check for 1 shows that handling these pushes set it.
        CFLConfig.isremindgoto = 0;
        // Num becomes the notification id, which is why 31 and 32 are looked up below. The second
        // payload has an empty RemindID and PushDateTime.
        push("{\"RemindID\":\"S3\",\"Messages\":\"多喝水\",\"Num\":\"31\",\"PushDateTime\":\"15:00\"}");
        push("{\"RemindID\":\"\",\"Messages\":\"妈妈的手表已绑定\",\"Num\":\"32\",\"PushDateTime\":\"\"}");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification reminder = shadowOf(nm).getNotification(31);
        assertEquals("多喝水", shadowOf(reminder).getContentText());
        // Fires the tap's PendingIntent. next(main) then returns the activity it started.
        reminder.contentIntent.send();
        Intent alarm = next(main);
        assertEquals(ReminderDetailsTsActivity.class.getName(), alarm.getComponent().getClassName());
        // The reminder's RemindID and PushDateTime arrive as the bean and time extras.
        assertEquals("S3", alarm.getStringExtra("bean"));
        assertEquals("15:00", alarm.getStringExtra("time"));

        Notification other = shadowOf(nm).getNotification(32);
        assertEquals("妈妈的手表已绑定", shadowOf(other).getContentText());
        assertEquals(1, CFLConfig.isremindgoto);
        other.contentIntent.send();
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Delivers one payload and drains the main looper, so whatever the receiver posted has run
     * before the caller checks.
     */
    private static void push(String payload) {
        MiPushDelivery.deliverPassThroughMessage(RuntimeEnvironment.getApplication(), payload);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the adapter linearly. Casting each item to GetMeUnReadMessageBean assumes the home
     * care list holds only that type.
     */
    private static boolean shows(ListAdapter rows, String message) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (message.equals(((GetMeUnReadMessageBean) rows.getItem(i)).getMessage())) return true;
        }
        return false;
    }
}
