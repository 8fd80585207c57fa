/*
 * Tests the home tab's message groups and the MyAllInfoListActivity history screens through
 * Robolectric against an in-process care server. Tests seed messages with MessageEndpoints.record,
 * which files them into groups by side, type and device. They then log in with Flow.loggedIn and
 * either reach a group's row in a home list or build its history screen directly. Effects are
 * checked on screen and in the HomeEndpoints and MessageEndpoints state, which helpers read under
 * the store's lock and look up by MessageID. waitFor polls while the screens' asynchronous
 * requests complete.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.adapater.LeavingMessageAdapater;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import careserver.CareServer;
import careserver.HomeEndpoints;
import careserver.MessageEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's message groups and their histories (MyAllInfoListActivity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageHistoryTest {

    /**
     * Started again before each test; every helper reads this server's store.
     */
    private CareServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @Test
    public void openingAGroupMarksItReadAndTheBadgeDropsByItsUnreadCount() throws Exception {
        // Two messages go into the same "me" type-2 group, so its NoReadCount is read from the
        // server rather than assumed.
        MessageEndpoints.record(server.store(), 1001, "me", 2, "李秀英 修改了您的权限", null, null);
        MessageEndpoints.record(server.store(), 1001, "me", 2, "李秀英 修改了您的权限", null, null);
        String id = groupOf("me", 2);
        int unread = num(group(id).get("NoReadCount"));
        MainActivity main = loggedIn("u1001");
        ListView list = homeList(main, R.id.home_me_list, id);
        // The badge total must first settle at the sum of the care and me fragments' counts, so
        // that before is a stable value.
        waitFor(() -> HomeFragmentNew.nums == HomeCareFragment.numCare + HomeMeFragment.numMe);
        final int before = HomeFragmentNew.nums;

        homeRow(list, id).performClick();

        Intent history = next(main);
        assertEquals(MyAllInfoListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(id, history.getStringExtra("MessageID"));
        assertEquals(2, history.getIntExtra("GroupType", 0));
        // Opening the history resets the group on the server to NoReadCount 0 and IsRead 0, and
        // the badge then drops by exactly the earlier unread count.
        waitFor(() -> num(group(id).get("NoReadCount")) == 0 && num(group(id).get("IsRead")) == 0);
        waitFor(() -> HomeFragmentNew.nums == before - unread);
    }

    @Test
    public void deletingAGroupRemovesItFromTheServer() throws Exception {
        MessageEndpoints.record(server.store(), 1001, "me", 8, "李秀英 修改了提醒", null, item("RemindID", "r-1001-2"));
        String id = groupOf("me", 8);
        MainActivity main = loggedIn("u1001");
        ListView list = homeList(main, R.id.home_me_list, id);

        // A long click asks for confirmation. After the positive button, the group and all of its
        // history rows are gone from the server.
        homeRow(list, id).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();

        waitFor(() -> group(id) == null);
        assertTrue(history(id).isEmpty());
    }

    /** Each group type MyAllInfoListActivity handles shows its first page of the server's rows. */
    @Test
    public void eachGroupTypeShowsItsHistory() throws Exception {
        // Seeds the kinds of groups that the server's own store does not already provide, so that
        // together with those the list below covers types 1 to 10 and 13.
        MessageEndpoints.record(server.store(), 1001, "me", 2, "李秀英 修改了您的权限", null, null);
        MessageEndpoints.record(server.store(), 1001, "care", 7, "妈妈的摄像头已绑定", "C1002", item("CameraID", "C1002"));
        MessageEndpoints.record(server.store(), 1001, "me", 8, "李秀英 修改了提醒", null, item("RemindID", "r-1001-2"));
        MessageEndpoints.record(server.store(), 1001, "care", 10, "妈妈记了一条健康日记", null, item("HealthDiaryID", "d-1002-1"));
        MessageEndpoints.record(server.store(), 1001, "me", 13, "护理机器人已绑定", "N1001", item("NurseID", "N1001"));
        loggedIn("u1001");
        List<Integer> types = new ArrayList<Integer>();
        for (Map<String, Object> g : groups("u1001")) {
            int type = num(g.get("GroupType"));
            if (type == 11) continue; // voice messages: LeavingAMessageActivity
            types.add(type);
            String id = (String) g.get("MessageID");
            PullToRefreshListView list = historyScreen(id, type);
            // The first page holds at most 15 rows, so a group with fewer rows shows all of them.
            assertEquals("group type " + type, Math.min(15, history(id).size()), rows(list).getCount());
        }
        for (int type : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13}) {
            assertTrue("group type " + type, types.contains(type));
        }
    }

    /** Pulling up asks for the rows older than the last one shown: no repeats, no gaps, the refresh ends. */
    @Test
    public void theNextPageStartsAfterTheLastRowShown() throws Exception {
        // Sixteen rows in one group: 15 on the first page, and after one pull all 16, well under
        // the 30-row limit.
        for (int i = 0; i < 16; i++) {
            MessageEndpoints.record(server.store(), 1001, "me", 13, "护理机器人已绑定", "N1001", item("NurseID", "N1001"));
        }
        loggedIn("u1001");
        for (String id : new String[] {"g-care-1", groupOf("me", 13)}) {
            int type = num(group(id).get("GroupType"));
            PullToRefreshListView list = historyScreen(id, type);
            assertEquals(15, rows(list).getCount());

            list.setRefreshing(false); // the pull-up
            int total = history(id).size();
            // The refresh must end and the count must reach the first 30 rows or all rows,
            // whichever is fewer.
            waitFor(() -> !list.isRefreshing() && rows(list).getCount() == Math.min(30, total));
            for (int i = 1; i < rows(list).getCount(); i++) {
                // Strictly falling TS values show the second page continues after the last shown
                // row, with no repeats and no reversal.
                assertTrue(ts(rows(list).getItem(i)) < ts(rows(list).getItem(i - 1)));
            }
        }
    }

    /** A group with no rows yet: pulling up asks for the first page again. */
    @Test
    public void pullingUpAnEmptyHistoryEndsTheRefresh() throws Exception {
        MessageEndpoints.record(server.store(), 1001, "me", 13, "护理机器人已绑定", "N1001", item("NurseID", "N1001"));
        String id = groupOf("me", 13);
        synchronized (server.store()) {
            // Keeps the group but drops all of its history rows, so the screen opens with nothing
            // to page after.
            MessageEndpoints.state(server.store()).histories.removeIf(h -> id.equals(h.get("MessageID")));
        }
        loggedIn("u1001");
        PullToRefreshListView list = historyScreen(id, 13);
        assertEquals(0, rows(list).getCount());
        list.setRefreshing(false); // the pull-up
        waitFor(() -> !list.isRefreshing());
    }

    @Test
    public void aRowOpensTheItemBehindIt() throws Exception {
        loggedIn("u1001");
        PullToRefreshListView care = historyScreen("g-me-1", 1);
        // Each group type opens a different screen. The tests check the screen's class and the
        // extras it receives for the item behind the row.
        Intent person = tap(care, 0);
        assertEquals(CarePersonalMessageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("3", person.getStringExtra("flag"));
        assertEquals(1002, ((ListReturnValue) person.getSerializableExtra("beans")).getCareUserID());

        Intent map = tap(historyScreen("g-care-2", 3), 0);
        assertEquals(PositioningActivty.class.getName(), map.getComponent().getClassName());
        assertEquals("W100200001", ((GetCareUserDevicesResuletBean) map.getSerializableExtra("value")).getDeviceID());

        Intent remind = tap(historyScreen("g-me-2", 9), 0);
        assertEquals(ReminderDetailsActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals("r-1001-1", remind.getStringExtra("bean"));

        MessageEndpoints.record(server.store(), 1001, "care", 10, "李秀英记了一条健康日记", null, item("HealthDiaryID", "d2"));
        Intent diary = tap(historyScreen(groupOf("care", 10), 10), 0);
        assertEquals(RememberDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("d2", diary.getStringExtra("DiaryID"));
    }

    @Test
    public void voiceMessagesOfAWatchPlayAndAreMarkedHeard() throws Exception {
        MainActivity main = loggedIn("u1001");
        ListView home = homeList(main, R.id.home_care_list, "g-care-5");
        int unheard = num(group("g-care-5").get("NoReadCount"));
        homeRow(home, "g-care-5").performClick();
        LeavingAMessageActivity voices = open(main, LeavingAMessageActivity.class);
        ListView list = (ListView) voices.findViewById(R.id.leaving_a_message_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The user's own v-1 (the first row) cannot be opened: nothing plays, and the next tap starts afresh.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://careservice.example/voices/v-1.amr"), new IOException());
        list.getAdapter().getView(0, null, list).findViewById(R.id.message_right_text).performClick();
        // v-2: the oldest message from the watch.
        String path = "https://careservice.example/voices/v-2.amr";
        // v-2 is given a 4000 ms duration and no preparation delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));

        list.getAdapter().getView(1, null, list).findViewById(R.id.message_left_text).performClick();

        // The adapter's static player holds v-2 and is playing. The server's unheard count for the
        // group then drops by one.
        assertTrue(LeavingMessageAdapater.mPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(LeavingMessageAdapater.mPlayer).getDataSource());
        waitFor(() -> num(group("g-care-5").get("NoReadCount")) == unheard - 1);
        voices.finish();
    }

    // --- helpers ---

    private Map<String, Object> group(String messageId) {
        // First group with this MessageID, or null, read under the store lock. deletingAGroup
        // waits for the null.
        synchronized (server.store()) {
            for (Map<String, Object> g : HomeEndpoints.state(server.store()).messageGroups) {
                if (messageId.equals(g.get("MessageID"))) return g;
            }
            return null;
        }
    }

    private List<Map<String, Object>> groups(String un) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        synchronized (server.store()) {
            for (Map<String, Object> g : HomeEndpoints.state(server.store()).messageGroups) {
                // The owner is compared by user name, so only that account's groups are returned.
                if (un.equals(g.get("UN"))) out.add(g);
            }
        }
        return out;
    }

    /** u1001's group of this side and type (record() opens one group per side, type and device). */
    private String groupOf(String side, int type) {
        for (Map<String, Object> g : groups("u1001")) {
            // Returns the first match, or null when record() has not created such a group.
            if (side.equals(g.get("Side")) && num(g.get("GroupType")) == type) return (String) g.get("MessageID");
        }
        return null;
    }

    private List<Map<String, Object>> history(String messageId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        synchronized (server.store()) {
            for (Map<String, Object> h : MessageEndpoints.state(server.store()).histories) {
                if (messageId.equals(h.get("MessageID"))) out.add(h);
            }
        }
        return out;
    }

    private static Map<String, Object> item(String field, Object value) {
        return Collections.singletonMap(field, value);
    }

    private static int num(Object o) {
        // Null counts as 0, and any Number type the store holds is read as an int.
        return o == null ? 0 : ((Number) o).intValue();
    }

    /** The home tab's message list once it shows the group. */
    private static ListView homeList(MainActivity main, int listId, String messageId) throws Exception {
        ListView list = (ListView) main.findViewById(listId);
        // The adapter must exist and must contain the group before a row can be built for it.
        waitFor(() -> list.getAdapter() != null && position(list, messageId) >= 0);
        return list;
    }

    private static int position(ListView list, String messageId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (messageId.equals(((GetMeUnReadMessageBean) list.getAdapter().getItem(i)).getMessageID())) return i;
        }
        return -1;
    }

    private static View homeRow(ListView list, String messageId) {
        // A new row view built by the adapter. Its linear_all layout carries the row's click and
        // long-click listeners.
        return list.getAdapter().getView(position(list, messageId), null, list).findViewById(R.id.linear_all);
    }

    /** The history screen as a home row opens it, with its first page loaded. */
    private PullToRefreshListView historyScreen(String messageId, int type) throws Exception {
        // The extras the home row passes: group ID, type, an empty title and the user ID 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAllInfoListActivity.class);
        intent.putExtra("MessageID", messageId);
        intent.putExtra("GroupType", type);
        intent.putExtra("title", "");
        intent.putExtra("id", 1001);
        MyAllInfoListActivity screen = Robolectric.buildActivity(MyAllInfoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the screen's first pull, 200 ms after start
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.myalllist);
        // The first load is done once the refresh has stopped and the list has an adapter.
        waitFor(() -> !list.isRefreshing() && rows(list) != null);
        return list;
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        // Header views make ListView wrap the adapter, so the data adapter is unwrapped before
        // rows are counted or read.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps a history row; the screen checks the item with the server and opens it. */
    private static Intent tap(PullToRefreshListView list, int row) throws Exception {
        ListView lv = list.getRefreshableView();
        // The header count is added because performItemClick takes ListView positions that include
        // headers.
        lv.performItemClick(null, lv.getHeaderViewsCount() + row, 0);
        // The screen checks the item with the server before starting the next activity, and
        // Flow.next waits for that start.
        return next((Activity) list.getContext());
    }

    private static long ts(Object bean) throws Exception {
        // Rows of different group types use different bean classes, so getTS is found by
        // reflection and must return a Long.
        Method getTS = bean.getClass().getMethod("getTS");
        return (Long) getTS.invoke(bean);
    }
}
