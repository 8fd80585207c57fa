/*
 * Runs the app's start flow under Robolectric against a server that StandInServer.start() brings
 * up fresh for each test. Every test first reaches LoginActivity through loginScreen(), which
 * builds each screen from the intent the previous one started. From there a test types into fields
 * with Flow.type, clicks, and follows the next started intent with Flow.next. Results that arrive
 * from the server asynchronously are polled with Flow.waitFor. Checks read both the screens and
 * the server's store, through the kept CareServer and SharedPreference.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;

import com.elvetec.newcare.util.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import careserver.CareServer;
import careserver.StartEndpoints;

import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as a user meets it: launcher, login screen, the two ways to log in, the home tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Kept so tests can compare what the app saved against the server's own records, such as the
     * access token and the last SMS code.
     */
    private CareServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Empty values are written before each test so that no login from an earlier test carries
        // over. MainActivity then sends the user to login, and the wrong-password test can expect
        // an empty token.
        SharedPreference.write(RuntimeEnvironment.getApplication(), "", "");
    }

    /**
     * Follows the launch chain LauncherActivity, then MainActivity, then LoginActivity. At each
     * hop it asserts the started intent's target class and builds the next activity from that
     * exact intent, so extras pass along as in a real start.
     */
    private LoginActivity loginScreen() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = next(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent login = next(mainActivity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void passwordLoginOpensTheMainScreenWithTheHomeTabFromTheServer() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_password_et, "123456");
        login.findViewById(R.id.login_btn).performClick();

        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The phone number 13800000001 belongs to the store's user u1001, so a successful login
        // must save that user's AccessToken exactly.
        assertEquals(server.store().byUN("u1001").AccessToken, SharedPreference.readToken(login));
        final Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Self, the seeded cared-for person, and the entry that opens the list of people I care for.
        waitFor(() -> {
            GridView grid = (GridView) home.findViewById(R.id.home_care_grid);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
        });
        // The server's seed data holds one pending care request for u1001, and the home tab must
        // show that count.
        waitFor(() -> "1 条新的关爱申请".equals(((TextView) home.findViewById(R.id.home_add_request_text)).getText().toString()));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysOnTheLoginScreen() throws Exception {
        final LoginActivity login = loginScreen();
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_password_et, "654321");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent. Ones with no component, such as a system permission
        // request, are allowed; any intent naming a screen fails the test.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreference.readToken(login));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_quick_tv).performClick();
        final Activity quick = Robolectric.buildActivity(QuickLandingActivity.class, next(login)).setup().get();
        type(quick, R.id.quick_account_num_et, "13800000002");
        quick.findViewById(R.id.quick_huoqu_tx).performClick();
        // The code is created on the server when the app asks for it, so the test polls the store
        // until one exists for this phone.
        waitFor(() -> StartEndpoints.lastCode(server.store(), "13800000002") != null);

        // Types the code the server actually issued, read back from its store, so the login is
        // checked against real verification.
        type(quick, R.id.quick_account_yanzheng_et, StartEndpoints.lastCode(server.store(), "13800000002"));
        quick.findViewById(R.id.quick_Login).performClick();
        Intent main = next(quick);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The phone 13800000002 maps to user u1002, which shows the SMS path resolved the right
        // account and not only some account.
        assertEquals("u1002", SharedPreference.readUn(quick));
        assertTrue(SharedPreference.readToken(quick).length() > 0);
    }
}
