/*
 * Robolectric tests for the watch screens reached from a person's device list: listing, binding by
 * code, the map and device menu, heart and step history, SOS numbers, unbinding and the
 * health-diary sync switches. setUp starts the server; devicesOf, openWatch and watchMenu log in
 * and walk to a screen, and each test then checks views against the device maps in the store.
 * Every read or write of the store goes through synchronized(server.store()). readings returns a
 * copy of a device's list, so callers can iterate without the lock, but the maps inside it are the
 * live ones.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import careserver.CareServer;
import careserver.DeviceEndpoints;
import careserver.HomeEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watches, from a person's "smart devices" entry (DeviceBindingActivity with the extra
 * CarePersonalMessageActivity passes: "value" for someone cared for, "values" on one's own page).
 * u1001 cares for u1002, who wears W100200001 (bound by u1001); W100200002 is spare, W100200003
 * is u1001's own with a single reading.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    private CareServer server;

    @Before
    public void setUp() {
        // The same server the app's requests reach; the tests read and seed its store.
        server = StandInServer.start();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void listsAPersonsDevices() throws Exception {
        DeviceBindingActivity list = devicesOf("u1001", 1002);
        // The list must show one row for each stored device whose OwnerUserID is 1002.
        assertEquals(owned(1002), list.listView.getAdapter().getCount());
        View row = row(list, "W100200001");
        assertEquals("妈妈的手表", text(row, R.id.device_list_item_name));
        // The battery level comes from the stored device and shows as a percentage.
        assertEquals("80%", text(row, R.id.device_list_item_dl));
    }

    @Test
    public void bindsAWatchByItsQrCode() throws Exception {
        // The live device map: the edits below unbind the spare watch so that it can be bound
        // during the test.
        final Map<String, Object> watch = device("W100200002");
        synchronized (server.store()) {
            watch.put("OwnerUserID", 0);
            watch.put("BandingUserID", 0);
        }
        DeviceBindingActivity list = devicesOf("u1001", 1002);
        // Unbound, the watch must not be listed yet.
        assertNull(row(list, "W100200002"));

        list.findViewById(R.id.device_binding_add).performClick();
        AddDeviceActivity add = open(list, AddDeviceActivity.class);
        add.findViewById(R.id.banding_shoubiao).performClick();
        BandingPromptActivity prompt = open(add, BandingPromptActivity.class);
        prompt.findViewById(R.id.banding_prompt_sao).performClick();
        CaptureActivity scan = open(prompt, CaptureActivity.class);
        // The code is typed rather than scanned; the prefix followed by the device id must lead to
        // that device's info screen.
        type(scan, R.id.capture_input, "CAREWATCH-W100200002");
        scan.findViewById(R.id.capture_input_ok).performClick();

        final DeviceInfoActivity info = open(scan, DeviceInfoActivity.class);
        assertEquals("W100200002", text(info, R.id.device_info_deviceid));
        assertEquals("手表未被用户添加", text(info, R.id.device_info_zhuangtai));
        type(info, R.id.device_info_mingc, "爸爸的手表");
        info.findViewById(R.id.device_info_banding).performClick();
        // isbanding is the screen's flag that the bind request went through.
        waitFor(() -> info.isbanding);
        // The screen goes back at its timer's tick, about 9 s after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent back = next(info);
        assertEquals(DeviceBindingActivity.class.getName(), back.getComponent().getClassName());
        // The screen returns to the device list with CLEAR_TOP, so a fresh list is built from that
        // intent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        final DeviceBindingActivity again = Robolectric.buildActivity(DeviceBindingActivity.class, back).setup().get();
        waitFor(() -> row(again, "W100200002") != null);
        assertEquals("爸爸的手表", text(row(again, "W100200002"), R.id.device_list_item_name));
        synchronized (server.store()) {
            // The wearer, 1002, becomes owner, and the logged-in 1001 is recorded as binder.
            // Number is used because the stored values are compared whatever their boxed type.
            assertEquals(1002L, ((Number) watch.get("OwnerUserID")).longValue());
            assertEquals(1001L, ((Number) watch.get("BandingUserID")).longValue());
        }
    }

    @Test
    public void theWatchMapShowsAndRefreshesWhereTheWatchIs() throws Exception {
        final PositioningActivty map = openWatch(devicesOf("u1001", 1002), "W100200001");
        assertEquals("妈妈", text(map, R.id.positiong_named));
        assertEquals("80%", text(map, R.id.positiong_dl));
        // u1001 looks at someone else's watch: the relation is recorded.
        waitFor(() -> {
            synchronized (server.store()) {
                for (Map<String, Object> r : DeviceEndpoints.state(server.store()).relationships) {
                    // equals against the int literals compares with Integer values, so the stored
                    // ids must be Integers for a match.
                    if (r.get("UserID").equals(1001) && r.get("CareUserID").equals(1002)) return true;
                }
                return false;
            }
        });

        // A tap on the marker shows where and when the watch was last seen; another tap hides it.
        markers(map).get(0).performClick();
        // The info window starts with the last stored location's name followed by a blank line,
        // then the time.
        assertTrue(bubble(map).startsWith(lastLocationName("W100200001") + "\n\n"));
        markers(map).get(0).performClick();
        assertNull(bubble(map));

        // Refresh: the watch reports again and the map shows the new place.
        final int seen = readings("W100200001", "Locations").size();
        final ImageView before = markers(map).get(0);
        map.findViewById(R.id.positiong_flush).performClick();
        // The old marker's removal shows the map was redrawn after the refresh; exactly one marker
        // must remain.
        waitFor(() -> !markers(map).contains(before));
        assertEquals(seen + 1, readings("W100200001", "Locations").size());
        assertEquals(1, markers(map).size());
        markers(map).get(0).performClick();
        assertTrue(bubble(map).startsWith(lastLocationName("W100200001") + "\n\n"));

        map.findViewById(R.id.positiong_call).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to ACTION_CALL with a tel: URI built from the stored number.
        assertEquals("tel:13900000011", call.getDataString());

        // The device menu opens each of the watch's screens.
        map.findViewById(R.id.positiong_other).performClick();
        PositioningotherActivity menu = open(map, PositioningotherActivity.class);
        // opened taps a row and returns the intent it starts. Only the heart-rate intent's extras
        // are checked: the device id and the owner, 1002.
        assertEquals(DeviceUnbundlingActivity.class.getName(), opened(menu, R.id.positing_other_deviceinfo).getComponent().getClassName());
        assertEquals(SosActivity.class.getName(), opened(menu, R.id.positing_other_sos).getComponent().getClassName());
        Intent heart = opened(menu, R.id.positing_other_heater_rate);
        assertEquals(HeaterRateActivity.class.getName(), heart.getComponent().getClassName());
        assertEquals("W100200001", heart.getStringExtra("deviceid"));
        assertEquals(1002, heart.getIntExtra("oweruserid", 0));
        assertEquals(MotionActivity.class.getName(), opened(menu, R.id.positing_other_heater_motion).getComponent().getClassName());
        assertEquals(RenewalTopUpActivity.class.getName(), opened(menu, R.id.positing_other_renewalTopup).getComponent().getClassName());
    }

    @Test
    public void heartRateHistory() throws Exception {
        PositioningotherActivity menu = watchMenu("u1001", 1002, "W100200001");
        menu.findViewById(R.id.positing_other_heater_rate).performClick();
        // firstPage lets the screen's 200 ms first-page timer fire, then waits for that load to
        // end.
        final HeaterRateActivity heart = firstPage(open(menu, HeaterRateActivity.class));
        waitFor(() -> heart.ada != null);

        Map<String, Object> newest = newest(readings("W100200001", "HeartRates"));
        long t = ((Number) newest.get("MeasureTime")).longValue();
        assertEquals(String.valueOf(newest.get("HeartRate")), text(heart, R.id.heater_rate_num));
        assertEquals("心率正常", text(heart, R.id.heater_rate_isquick));
        // The expected date is LongtoStrNh's text with each space widened to carry the weekday of
        // the newest reading.
        assertEquals(utils.LongtoStrNh(t).replace(" ", " " + utils.toxingqi(new Date(t)) + " "), text(heart, R.id.heater_riqi));
        // The newest reading is the header; the rest of the first page of 4 are the rows.
        assertEquals(3, heart.ada.getCount());
    }

    @Test
    public void stepHistoryAndRefresh() throws Exception {
        PositioningotherActivity menu = watchMenu("u1001", 1002, "W100200001");
        menu.findViewById(R.id.positing_other_heater_motion).performClick();
        final MotionActivity steps = firstPage(open(menu, MotionActivity.class));
        waitFor(() -> steps.ada != null);
        assertHeaderShowsNewestSteps(steps);
        // Unlike heart rate, the step list shows all four readings of its first page as rows,
        // besides the header.
        assertEquals(4, steps.ada.getCount());

        final int held = readings("W100200001", "Steps").size();
        steps.findViewById(R.id.motion_flush).performClick();
        // The refresh asks the watch, which stores one more step reading.
        waitFor(() -> readings("W100200001", "Steps").size() == held + 1);
        // The screen reloads 5 s after the watch was asked.
        Thread.sleep(5000);
        // The header number must be the newest stored step count, formatted by
        // utils.intToStringAdd.
        final String shown = utils.intToStringAdd(((Number) newest(readings("W100200001", "Steps")).get("StepCount")).intValue());
        waitFor(() -> shown.equals(text(steps, R.id.motioin_num)));
        assertHeaderShowsNewestSteps(steps);
    }

    /** Both history screens page 4 readings at a time, older than the oldest held, until none are left. */
    @Test
    public void historyScreensPageByTheOldestReadingHeld() throws Exception {
        PositioningotherActivity menu = watchMenu("u1001", 1002, "W100200001");
        menu.findViewById(R.id.positing_other_heater_rate).performClick();
        HeaterRateActivity heart = firstPage(open(menu, HeaterRateActivity.class));
        int n = readings("W100200001", "HeartRates").size();
        // The header holds the newest reading, the rows the others, each once.
        assertEquals(n - 1, pageToTheEnd(heart.refreshListView, Math.min(4, n) - 1));

        menu.findViewById(R.id.positing_other_heater_motion).performClick();
        MotionActivity steps = firstPage(open(menu, MotionActivity.class));
        n = readings("W100200001", "Steps").size();
        // Step rows total n, with min(4, n) on the first page.
        assertEquals(n, pageToTheEnd(steps.refreshListView, Math.min(4, n)));

        // A first page of one reading leaves no rows under the header, and the next page is empty.
        menu = watchMenu("u1001", 1001, "W100200003");
        menu.findViewById(R.id.positing_other_heater_rate).performClick();
        heart = firstPage(open(menu, HeaterRateActivity.class));
        assertEquals(0, pageToTheEnd(heart.refreshListView, 0));
        assertEquals("58", text(heart, R.id.heater_rate_num));
    }

    @Test
    public void sosNumbersListAddFromContactsAndDelete() throws Exception {
        // Registers Contacts under the contacts authority, so the picker's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The wearer may change the watch's SOS numbers.
        PositioningotherActivity menu = watchMenu("u1002", 1002, "W100200001");
        menu.findViewById(R.id.positing_other_sos).performClick();
        // The controller is kept so the SOS screen can be paused while the picker is in front and
        // restarted after it.
        ActivityController<SosActivity> controller = Robolectric.buildActivity(SosActivity.class, next(menu)).setup();
        final SosActivity sos = controller.get();
        waitFor(() -> sos.listview.getAdapter() != null);
        // The binder's own number (first in the reply) is not listed; 110 always is.
        List<String> expected = new ArrayList<String>();
        // Expected rows are the stored SOS numbers in stored order, followed by 110.
        for (Map<String, Object> s : readings("W100200001", "SOS")) expected.add((String) s.get("SOSPhone"));
        expected.add("110");
        assertEquals(expected, shown(sos));
        assertEquals(View.VISIBLE, sos.findViewById(R.id.sos_add).getVisibility());

        sos.findViewById(R.id.sos_add).performClick();
        final SosSelectActivity select = open(sos, SosSelectActivity.class);
        // Stopping the SOS screen lets restart and resume at the later step reload its list.
        controller.pause().stop();
        // A contact without a number leaves the field empty; one with a number fills it in.
        pickContact(select, "8");
        assertEquals("", text(select, R.id.sos_select_edit));
        pickContact(select, "7");
        // The provider answers with spaced digits; the field must show them with the spaces
        // removed.
        assertEquals("13800000009", text(select, R.id.sos_select_edit));
        select.findViewById(R.id.sos_select_oksave).performClick();
        waitFor(select::isFinishing);
        assertTrue(sosPhones().contains("13800000009"));
        controller.restart().resume();
        waitFor(() -> shown(sos).contains("13800000009"));

        ListView rows = sos.listview;
        // The row to delete is found by the number's index among the shown rows.
        int at = shown(sos).indexOf("13800000009");
        rows.getAdapter().getView(at, null, rows).findViewById(R.id.sos_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> !shown(sos).contains("13800000009"));
        assertFalse(sosPhones().contains("13800000009"));
    }

    @Test
    public void theReplacerEditsTheSosNumbersOfTheWatchOfThePersonCaredFor() throws Exception {
        MainActivity main = loggedIn("u1001");
        // As replacer, u1001's page shows her name in name_yes, and the add button is visible.
        ActivityController<SosActivity> controller = sosFromPersonPage(main, R.id.name_yes);
        final SosActivity sos = controller.get();
        assertEquals(View.VISIBLE, sos.findViewById(R.id.sos_add).getVisibility());
        // Each number is typed, not picked from contacts, and saved through its own select screen.
        for (String phone : new String[]{"13800000007", "13800000008"}) {
            sos.findViewById(R.id.sos_add).performClick();
            SosSelectActivity select = open(sos, SosSelectActivity.class);
            type(select, R.id.sos_select_edit, phone);
            select.findViewById(R.id.sos_select_oksave).performClick();
            waitFor(select::isFinishing);
        }
        // Restarting reloads the list so both new numbers appear before one is deleted.
        controller.pause().stop().restart().resume();
        waitFor(() -> shown(sos).contains("13800000008"));
        sos.listview.getAdapter().getView(shown(sos).indexOf("13800000007"), null, sos.listview)
                .findViewById(R.id.sos_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> !sosPhones().contains("13800000007"));
        assertTrue(sosPhones().contains("13800000008"));

        // A carer who is not the replacer sees no add button.
        Map<String, Object> seeded = HomeEndpoints.state(server.store()).careRelations.get(0);
        synchronized (server.store()) {
            seeded.put("IsReplacer", false);
        }
        SosActivity carer = sosFromPersonPage(main, R.id.name_no).get();
        synchronized (server.store()) {
            seeded.put("IsReplacer", true);
        }
        assertEquals(View.GONE, carer.findViewById(R.id.sos_add).getVisibility());
    }

    @Test
    public void onlyTheBinderUnbindsAWatch() throws Exception {
        // Seeds the spare watch as worn by 1002 and bound by 1001, with a name.
        final Map<String, Object> watch = device("W100200002");
        synchronized (server.store()) {
            watch.put("OwnerUserID", 1002);
            watch.put("BandingUserID", 1001);
            watch.put("Named", "爸爸的手表");
        }
        PositioningotherActivity menu = watchMenu("u1002", 1002, "W100200002");
        menu.findViewById(R.id.positing_other_deviceinfo).performClick();
        DeviceUnbundlingActivity wearer = open(menu, DeviceUnbundlingActivity.class);
        // The wearer sees no unbind button, only a notice naming who bound the watch.
        assertEquals(View.GONE, wearer.findViewById(R.id.device_binding_unvundling_jiechu).getVisibility());
        assertEquals("此设备由张三添加，只有此人有删除设备的权限", text(wearer, R.id.device_binding_unvundling_notx));

        menu = watchMenu("u1001", 1002, "W100200002");
        menu.findViewById(R.id.positing_other_deviceinfo).performClick();
        DeviceUnbundlingActivity binder = open(menu, DeviceUnbundlingActivity.class);
        assertEquals(View.VISIBLE, binder.findViewById(R.id.device_binding_unvundling_jiechu).getVisibility());
        binder.findViewById(R.id.device_binding_unvundling_jiechu).performClick();
        // The alert's positive button confirms the unbind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent back = next(binder);
        assertEquals(DeviceBindingActivity.class.getName(), back.getComponent().getClassName());
        synchronized (server.store()) {
            // Unbinding clears the owner to 0, and the rebuilt list no longer shows the watch.
            assertEquals(0L, ((Number) watch.get("OwnerUserID")).longValue());
        }
        final DeviceBindingActivity list = Robolectric.buildActivity(DeviceBindingActivity.class, back).setup().get();
        waitFor(() -> list.listView.getAdapter() != null);
        assertNull(row(list, "W100200002"));
    }

    @Test
    public void autoRecordSwitchesFromTheHealthDiary() throws Exception {
        loggedIn("u1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class);
        // The login info held in HomeFragmentNew's static field is passed as "values", as for
        // one's own page.
        intent.putExtra("values", HomeFragmentNew.getLoginUserInfoReturnValue);
        HealthRecordActivity diary = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().get();
        diary.findViewById(R.id.health_records_jilu_textview).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The diary's record button opens a popup whose device entry starts DeviceRecordActivity.
        popup.getContentView().findViewById(R.id.add_health_record_pop_shebei).performClick();
        final DeviceRecordActivity record = open(diary, DeviceRecordActivity.class);
        waitFor(() -> record.list.getAdapter() != null);

        final Map<String, Object> watch = device("W100200001");
        final boolean heart;
        final boolean step;
        // The starting switch states are read from the store, so the test holds whatever was
        // seeded. TRUE.equals counts a missing value as false.
        synchronized (server.store()) {
            heart = Boolean.TRUE.equals(watch.get("SyncHeart"));
            step = Boolean.TRUE.equals(watch.get("SyncStep"));
        }
        View row = null;
        ListAdapter rows = record.list.getAdapter();
        // The row is found by the watch's name; if none matches, row stays null and the next line
        // fails.
        for (int i = 0; i < rows.getCount(); i++) {
            View r = rows.getView(i, null, record.list);
            if ("妈妈的手表".equals(text(r, R.id.devicerecorditemhd_named))) row = r;
        }
        assertEquals(heart, ((ToggleButton) row.findViewById(R.id.devicerecorditemhd_too)).isChecked());
        assertEquals(step, ((ToggleButton) row.findViewById(R.id.devicerecorditemset_too)).isChecked());
        // Toggling the step switch must flip only SyncStep; SyncHeart must stay as it was.
        row.findViewById(R.id.devicerecorditemset_too).performClick();
        waitFor(() -> {
            synchronized (server.store()) {
                return Boolean.valueOf(!step).equals(watch.get("SyncStep"));
            }
        });
        synchronized (server.store()) {
            assertEquals(heart, watch.get("SyncHeart"));
        }
        // The list redraws the row (a scroll); the heart switch then sends the step state as set.
        for (int i = 0; i < rows.getCount(); i++) {
            View r = rows.getView(i, null, record.list);
            if ("妈妈的手表".equals(text(r, R.id.devicerecorditemhd_named))) row = r;
        }
        // Toggling heart flips SyncHeart while SyncStep keeps the flipped value, which the heart
        // request must send with it.
        row.findViewById(R.id.devicerecorditemhd_too).performClick();
        waitFor(() -> {
            synchronized (server.store()) {
                return Boolean.valueOf(!heart).equals(watch.get("SyncHeart"));
            }
        });
        synchronized (server.store()) {
            assertEquals(!step, watch.get("SyncStep"));
        }
    }

    @Test
    public void renewalScreenGoesBack() throws Exception {
        PositioningotherActivity menu = watchMenu("u1001", 1002, "W100200001");
        menu.findViewById(R.id.positing_other_renewalTopup).performClick();
        RenewalTopUpActivity renewal = open(menu, RenewalTopUpActivity.class);
        renewal.findViewById(R.id.renewal_back).performClick();
        assertTrue(renewal.isFinishing());
    }

    // ------------------------------------------------------------------ screens

    /** The device list of a person, as the person's page opens it for the logged-in account. */
    private DeviceBindingActivity devicesOf(String un, int careUserID) throws Exception {
        loggedIn(un);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindingActivity.class);
        GetLoginUserInfoReturnValue me = HomeFragmentNew.getLoginUserInfoReturnValue;
        // One's own list gets the login info as "values"; anyone else gets "value" with only
        // CareUserID set.
        if (careUserID == me.getLoginUserID()) {
            intent.putExtra("values", me);
        } else {
            GetCareUserSetInfoRetuenValue person = new GetCareUserSetInfoRetuenValue();
            person.setCareUserID(careUserID);
            intent.putExtra("value", person);
        }
        final DeviceBindingActivity list = Robolectric.buildActivity(DeviceBindingActivity.class, intent).setup().get();
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    /** Taps the watch's row and waits for its map to show where it is. */
    private static PositioningActivty openWatch(DeviceBindingActivity list, String deviceID) throws Exception {
        ListView rows = list.listView;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (deviceID.equals(((GetCareUserDevicesResuletBean) rows.getAdapter().getItem(i)).getDeviceID())) {
                // Each row whose DeviceID matches is clicked, passing its position as both
                // position and id.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        final PositioningActivty map = open(list, PositioningActivty.class);
        // The map counts as shown once at least one marker is drawn.
        waitFor(() -> !markers(map).isEmpty());
        return map;
    }

    private PositioningotherActivity watchMenu(String un, int careUserID, String deviceID) throws Exception {
        PositioningActivty map = openWatch(devicesOf(un, careUserID), deviceID);
        map.findViewById(R.id.positiong_other).performClick();
        return open(map, PositioningotherActivity.class);
    }

    /** The SOS screen of W100200001, reached from u1002's page (home grid) once it shows her name in the given view. */
    private static ActivityController<SosActivity> sosFromPersonPage(MainActivity main, final int nameView) throws Exception {
        GridView grid = (GridView) main.findViewById(R.id.home_care_grid);
        // Grid position 1 is taken to be the cared-for person's card; its mail area opens her
        // page.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.linear_care_mail).performClick();
        final CarePersonalMessageActivity page = open(main, CarePersonalMessageActivity.class);
        // The wait ends only when her name shows in nameView, which tells the replacer layout from
        // the other.
        waitFor(() -> "妈妈".equals(text(page, nameView)));
        page.findViewById(R.id.linear_intelligent_product).performClick();
        final DeviceBindingActivity list = open(page, DeviceBindingActivity.class);
        waitFor(() -> list.listView.getAdapter() != null);
        PositioningActivty map = openWatch(list, "W100200001");
        map.findViewById(R.id.positiong_other).performClick();
        PositioningotherActivity menu = open(map, PositioningotherActivity.class);
        menu.findViewById(R.id.positing_other_sos).performClick();
        final ActivityController<SosActivity> sos = Robolectric.buildActivity(SosActivity.class, next(menu)).setup();
        waitFor(() -> sos.get().listview.getAdapter() != null);
        return sos;
    }

    /** Lets the history screen's first-page timer (200 ms) fire and waits for that page. */
    private static <T extends Activity> T firstPage(T screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(
                screen instanceof HeaterRateActivity ? R.id.heater_rate_pulltorelsh : R.id.motion_pulltorelsh);
        // The first page has loaded once the list stops refreshing.
        waitFor(() -> !list.isRefreshing());
        return screen;
    }

    /**
     * Pulls up (the library's refresh, as a pull past the end starts it) until a page adds no
     * row; returns the rows then, after checking the first page's and that no reading is twice.
     */
    private static int pageToTheEnd(final PullToRefreshListView list, int firstPageRows) throws Exception {
        // The first page's row count is checked before any paging.
        assertEquals(firstPageRows, rows(list).size());
        // before starts at -1 so at least one pull runs; paging stops when a pull adds no row.
        // With a first page of 3 and 9 rows in all: 3, 7, 9, 9, so three pulls.
        for (int before = -1; before != rows(list).size(); ) {
            before = rows(list).size();
            // false means the list does not scroll; the refresh still starts the next page's load.
            list.setRefreshing(false);
            waitFor(() -> !list.isRefreshing());
        }
        List<Long> times = rows(list);
        // The HashSet drops duplicate MeasureTimes, so equal sizes mean no reading is shown twice.
        assertEquals(times.size(), new HashSet<Long>(times).size());
        return times.size();
    }

    /** The MeasureTime of each row the list shows. */
    private static List<Long> rows(PullToRefreshListView list) throws Exception {
        List<Long> times = new ArrayList<Long>();
        // Items are read through reflection on getMeasureTime, so both history screens' item types
        // work. Null items are skipped, and the getter's result must box to Long.
        ListAdapter rows = list.getRefreshableView().getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item != null) {
                times.add((Long) item.getClass().getMethod("getMeasureTime").invoke(item));
            }
        }
        return times;
    }

    private void assertHeaderShowsNewestSteps(MotionActivity steps) {
        Map<String, Object> newest = newest(readings("W100200001", "Steps"));
        long t = ((Number) newest.get("MeasureTime")).longValue();
        assertEquals(utils.intToStringAdd(((Number) newest.get("StepCount")).intValue()), text(steps, R.id.motioin_num));
        // The date line is a fixed first line, then LongtoStrNh's text with each space widened to
        // carry the weekday.
        assertEquals("今天\n" + utils.LongtoStrNh(t).replace(" ", " " + utils.toxingqi(new Date(t)) + " "),
                text(steps, R.id.motion_riqi));
    }

    private static List<ImageView> markers(PositioningActivty map) {
        List<ImageView> out = new ArrayList<ImageView>();
        // Every ImageView child of the map view counts as a marker.
        for (int i = 0; i < map.mMapView.getChildCount(); i++) {
            if (map.mMapView.getChildAt(i) instanceof ImageView) out.add((ImageView) map.mMapView.getChildAt(i));
        }
        return out;
    }

    /** The info window's text, or null when none is shown. */
    private static String bubble(PositioningActivty map) {
        for (int i = 0; i < map.mMapView.getChildCount(); i++) {
            View v = map.mMapView.getChildAt(i);
            // The first TextView child is taken as the info window.
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return null;
    }

    /** Taps the menu row and returns the screen it starts. */
    private static Intent opened(Activity menu, int row) throws Exception {
        menu.findViewById(row).performClick();
        return next(menu);
    }

    private static List<String> shown(SosActivity sos) {
        List<String> out = new ArrayList<String>();
        ListAdapter rows = sos.listview.getAdapter();
        // The SOS adapter's items are the phone strings themselves.
        for (int i = 0; rows != null && i < rows.getCount(); i++) out.add((String) rows.getItem(i));
        return out;
    }

    private static void pickContact(SosSelectActivity select, String contactID) {
        select.findViewById(R.id.sos_select_select).performClick();
        // The select button must start ACTION_PICK for a result. The answer is a contact URI
        // ending in contactID, which the screen then looks up in Contacts.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactID)));
    }

    private static View row(DeviceBindingActivity list, String deviceID) {
        ListView rows = list.listView;
        // Returns null when the adapter is not set yet or no row has the id; otherwise a freshly
        // inflated row.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (deviceID.equals(((GetCareUserDevicesResuletBean) rows.getAdapter().getItem(i)).getDeviceID())) {
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ the stand-in's state

    private Map<String, Object> device(String deviceID) {
        synchronized (server.store()) {
            // The live map of the device, so writes to it change what the app reads next.
            return DeviceEndpoints.state(server.store()).device(deviceID);
        }
    }

    private int owned(int personID) {
        int n = 0;
        synchronized (server.store()) {
            for (Map<String, Object> d : DeviceEndpoints.state(server.store()).devices) {
                // Counts stored devices whose OwnerUserID matches, whatever the number's boxed
                // type.
                if (((Number) d.get("OwnerUserID")).intValue() == personID) n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> readings(String deviceID, String kind) {
        synchronized (server.store()) {
            // Copies the list under the lock; the maps inside are still the store's own.
            return new ArrayList<Map<String, Object>>((List<Map<String, Object>>) device(deviceID).get(kind));
        }
    }

    private static Map<String, Object> newest(List<Map<String, Object>> readings) {
        Map<String, Object> newest = null;
        for (Map<String, Object> r : readings) {
            // Strictly greater, so among equal times the first in the list wins. Returns null for
            // an empty list.
            if (newest == null || ((Number) r.get("MeasureTime")).longValue() > ((Number) newest.get("MeasureTime")).longValue()) {
                newest = r;
            }
        }
        return newest;
    }

    private String lastLocationName(String deviceID) {
        List<Map<String, Object>> places = readings(deviceID, "Locations");
        // The last stored location is the current one; an empty list throws
        // IndexOutOfBoundsException.
        return (String) places.get(places.size() - 1).get("LocationName");
    }

    private List<String> sosPhones() {
        List<String> out = new ArrayList<String>();
        // Current SOS numbers of W100200001, in stored order.
        for (Map<String, Object> s : readings("W100200001", "SOS")) out.add((String) s.get("SOSPhone"));
        return out;
    }

    /** The phone's contacts: 7 赵六 with one number, 8 钱七 with none (as the contacts provider answers). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone queries return a row only when the selection ends with =7, so contact 8 gets
            // an empty cursor and no number.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.Contacts.HAS_PHONE_NUMBER,
                        ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (selection.endsWith("=7")) phones.addRow(new Object[]{1, "138 0000 0009"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            // Any other query returns one contact whose id is the URI's last segment, named by
            // that id.
            contact.addRow(new Object[]{uri.getLastPathSegment(), "7".equals(uri.getLastPathSegment()) ? "赵六" : "钱七"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not stored: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
