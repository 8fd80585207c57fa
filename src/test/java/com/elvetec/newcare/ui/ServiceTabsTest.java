/*
 * Checks that the main screen's bottom tabs and their rows lead to the right screens. ROWS gives,
 * for each row, the tab to show, the row view to tap inside it, and the activity it must start.
 * The first test logs in as u1001, checks each tab's icon, then for every row taps, opens the
 * screen, compares titles on MainServiceActivity screens, and presses back. The second test
 * follows the errand row to DisleafActivity and advances the main looper to step its countdown.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetec.newcare.Flow;
import com.elvetec.newcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The life-service, health, discover and me tabs of the main screen: each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabsTest {

    /** {tab, row, screen} */
    private static final Object[][] ROWS = {
            {R.id.text_2, R.id.main2_chaoshi_lin, MainCsActivity.class},
            {R.id.text_2, R.id.main2_yaodian_lin, MainYdActivity.class},
            {R.id.text_2, R.id.main2_paotui_lin, MainPtActivity.class},
            {R.id.text_2, R.id.main2_dingcan_lin, MainDcActivity.class},
            {R.id.text_2, R.id.main2_zhuyu_lin, MainZyActivity.class},
            {R.id.text_2, R.id.main2_lifa_lin, MainLfActivity.class},
            {R.id.text_2, R.id.main2_kangfu_lin, MainKfActivity.class},
            {R.id.text_2, R.id.main2_peihu_lin, MainPhActivity.class},
            {R.id.text_2, R.id.main2_baojie_lin, MainBjActivity.class},
            {R.id.text_2, R.id.main2_weixiu_lin, MainWxActivity.class},
            {R.id.text_2, R.id.main2_yongche_lin, MainYcActivity.class},
            {R.id.text_3, R.id.main3_yuyueguahao_lin, MainGhActivity.class},
            {R.id.text_3, R.id.main3_baojianyisheng_lin, MainYSActivity.class},
            {R.id.text_3, R.id.main3_yuyuetijian_lin, MainTjActivity.class},
            {R.id.text_3, R.id.main3_zaixianwenzhen_lin, MainWzActivity.class},
            {R.id.text_3, R.id.main3_jibingchaxun_lin, MainJbActivity.class},
            {R.id.text_3, R.id.main3_yongyaochaxun_lin, MainYyActivity.class},
            {R.id.text_4, R.id.main4_guanaixinpin_lin, MainXpActivity.class},
            {R.id.text_4, R.id.main4_laonianhuodong_lin, MainHdActivity.class},
            {R.id.text_4, R.id.main4_yangsheng_lin, MainYangSActivity.class},
            {R.id.text_4, R.id.main4_news_lin, MainnewsActivity.class},
            {R.id.text_5, R.id.main5_yisheng_lin, Main5YSActivity.class},
            {R.id.text_5, R.id.main5_bli_lin, MainCasesActivity.class},
            {R.id.text_5, R.id.main5_dingdan_lin, MainDdActivity.class},
            {R.id.text_5, R.id.main5_zhanghu_lin, MainZhActivity.class},
    };

    /** Shows the tab and taps the row. */
    private static void tap(MainActivity main, int tab, int row) throws Exception {
        main.findViewById(tab).performClick();
        // The row is tapped only once it exists and is shown, since a tab's rows become visible
        // only after the tab switch.
        waitFor(() -> main.findViewById(row) != null && main.findViewById(row).isShown());
        main.findViewById(row).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyTabHasItsIconAndEveryRowOpensItsTitledScreenAndBackLeavesIt() throws Exception {
        MainActivity main = Flow.loggedIn("u1001");
        for (int tab : new int[] {R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4, R.id.text_5}) {
            // Index 1 of getCompoundDrawables is the top drawable; every tab must have one.
            assertNotNull(((TextView) main.findViewById(tab)).getCompoundDrawables()[1]);
        }
        for (Object[] row : ROWS) {
            tap(main, (Integer) row[0], (Integer) row[1]);
            // The cast is unchecked because ROWS holds plain Objects, hence the annotation on the
            // test.
            Activity screen = open(main, (Class<? extends Activity>) row[2]);
            // Only MainServiceActivity screens carry main_service_title; the others are checked
            // just for opening and closing.
            if (screen instanceof MainServiceActivity) {
                // Titled with the words of the row that opens it.
                assertEquals(((TextView) ((ViewGroup) main.findViewById((Integer) row[1])).getChildAt(0)).getText(),
                        ((TextView) screen.findViewById(R.id.main_service_title)).getText());
            }
            screen.findViewById(R.id.back).performClick();
            // The message is the screen's simple class name, so a failure names the screen that
            // did not close.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void theErrandRowsCallCountsDownToTheEnd() throws Exception {
        MainActivity main = Flow.loggedIn("u1001");
        tap(main, R.id.text_2, R.id.main2_paotui_lin);
        MainPtActivity errand = open(main, MainPtActivity.class);
        errand.findViewById(R.id.needcall).performClick();
        DisleafActivity call = open(errand, DisleafActivity.class);
        TextView left = (TextView) call.findViewById(R.id.text1);
        // The countdown starts at 5 and drops one per second: 2 s later it shows 3, and after 10
        // more seconds it rests at 0 rather than going negative.
        assertEquals("5", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("0", left.getText().toString());
        call.findViewById(R.id.disleaf_back).performClick();
        assertTrue(call.isFinishing());
    }
}
