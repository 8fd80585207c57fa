package com.elvetec.newcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.GridView;

import com.elvetec.newcare.ui.LauncherActivity;
import com.elvetec.newcare.ui.MainActivity;
import com.elvetec.newcare.util.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import careserver.Account;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app as a user does, with the stand-in server's replies arriving on other threads. */
public final class Flow {

    private Flow() {
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the app opens (the system's permission request aside). */
    public static Intent next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    /** Opens the next screen the app starts from this one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent intent = next(from);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs the account in on the stand-in server as the login screen does, and opens the main screen from the launcher with the home tab loaded. */
    public static MainActivity loggedIn(String un) throws Exception {
        // A fresh app process: screens left from earlier tests stop receiving its local broadcasts
        // (the manager itself stays, as classes of the app keep it).
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"mReceivers", "mActions"}) {
            Field receivers = LocalBroadcastManager.class.getDeclaredField(name);
            receivers.setAccessible(true);
            ((Map<?, ?>) receivers.get(broadcasts)).clear();
        }
        Account account = StandInServer.start().store().byUN(un);
        StandInServer.start().store().issueTokens(account);
        SharedPreference.write(RuntimeEnvironment.getApplication(), account.UN, account.AccessToken);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next(launcher)).setup().get();
        waitFor(() -> {
            GridView grid = (GridView) main.findViewById(R.id.home_care_grid);
            return grid != null && grid.getAdapter() != null;
        });
        return main;
    }
}
