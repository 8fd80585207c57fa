/*
 * Checks, with Robolectric's application context, three groups of helpers: how ResultDealWith
 * turns server result codes into toasts or a logout, how SharedPreference stores the push
 * registration id, and how utils formats, parses and round-trips dates, weekdays and image paths.
 * The only state the tests share is that context, which every SharedPreference and ResultDealWith
 * call writes through.
 */
package com.elvetec.newcare.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resultCodes() {
        SharedPreference.write(app, "u1001", "token-u1001");
        // Code 1000 counts as success, so no toast is shown at all.
        ResultDealWith.resultDeailWith(1000, app);
        assertNull(ShadowToast.getLatestToast());

        // Code 2020, passed as a parsed double, shows a toast carrying its number and leaves the
        // stored token in place.
        ResultDealWith.resultDeailWith(Double.parseDouble("2020"), app);
        assertEquals("错误代码：2020", ShadowToast.getTextOfLatestToast());
        assertEquals("token-u1001", SharedPreference.readToken(app));

        // A token the server no longer takes ends the login.
        ResultDealWith.resultDeailWith(1001, app);
        // Code 1001 clears both the user name and the token, so each then reads back as the empty
        // string.
        assertEquals("", SharedPreference.readUn(app));
        assertEquals("", SharedPreference.readToken(app));
    }

    @Test
    public void pushIdIsReadUnderTheKeyItIsWritten() {
        // An unwritten push id reads back as the empty string, and writemipush stores it under the
        // key that readrigid reads.
        assertEquals("", SharedPreference.readrigid(app));
        SharedPreference.writemipush(app, "reg-42");
        assertEquals("reg-42", SharedPreference.readrigid(app));
    }

    @Test
    public void dateAndTimeFormats() throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes seconds and milliseconds first, so the formatted strings below are exact
        // for 5 March 2026, 09:07 local time.
        c.set(2026, Calendar.MARCH, 5, 9, 7);
        long ms = c.getTimeInMillis();
        assertEquals("2026-03-05 09:07", utils.LongtoStr(ms));
        assertEquals("09:07", utils.LongtoStrH(ms));
        assertEquals(5, utils.getDayByTimeStamp(ms));
        // StringToDate parses to midnight, so ms minus 9 h (32,400,000 ms) and 7 min (420,000 ms)
        // must be the same instant.
        assertEquals(ms - 9 * 3600000L - 7 * 60000L, utils.StringToDate("2026-03-05").getTime());
        assertEquals("星期四", utils.toxingqi(c.getTime()));

        // Now counts as today, while 24 hours earlier does not, and neither does the same month
        // and day in 2025, so the year is compared too.
        assertTrue(utils.IsToday(utils.LongtoStr(System.currentTimeMillis())));
        assertFalse(utils.IsToday(utils.LongtoStr(System.currentTimeMillis() - 86400000L)));
        assertFalse(utils.IsToday("2025-" + utils.LongtoStr(System.currentTimeMillis()).substring(5)));

        // Health-diary image paths round-trip through SQLite text; no images reads back as "null".
        String[] paths = {"a.jpg", "b.jpg"};
        assertArrayEquals(paths, utils.Stringtobyte(utils.StringbytetoString(paths)));
        // A null array is stored as text that, once passed through String.valueOf, splits back
        // into an array whose first element is "null".
        assertEquals("null", utils.Stringtobyte(String.valueOf(utils.StringbytetoString(null)))[0]);
    }
}
