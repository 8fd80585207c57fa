/*
 * Drives the nurse-robot screens under Robolectric against the care server started before each
 * test, clicking real views and then checking both what the screens show and what the server's
 * device store recorded. Each test first resets one robot's map from the seed, opens the player
 * from care user 1002's device list while u1001 is logged in, and acts from there. Every read and
 * write of robot state goes through helpers that hold the store's monitor, and the helpers that
 * read songs and lists always look at N400100001. Results are polled with waitFor until the screen
 * or the store reaches the expected state, rather than asserted right after a click.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.View.DragView.DragListView;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.ui.nurse.NurseMain_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Firmware_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Addwifi_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Information_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Name_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Updata_Activity;
import com.elvetec.newcare.ui.nurse.NurseSetting_Wifi_Activity;
import com.elvetec.newcare.ui.nurse.Nurse_BindSucess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import careserver.CareServer;
import careserver.DeviceEndpoints;
import careserver.Json;
import careserver.MessageEndpoints;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nurse robots, from a person's devices (DeviceBindingActivity). N400100001 is u1002's, bound by
 * u1001, and plays 甜蜜蜜 (M03), the first of its play list [M03 甜蜜蜜, M01 茉莉花], paused; its
 * downloads are M01 茉莉花, M02 月亮代表我的心, M03 甜蜜蜜, M04 夜来香. N400100002 is spare.
 * Each test puts the robot it uses back as the seed has it.
 */
@RunWith(RobolectricTestRunner.class)
public class NurseRobotTest {

    /**
     * The server of the current test; its store() object is the lock that every read and write of
     * robot state here synchronizes on.
     */
    private CareServer server;

    @Before
    public void setUp() {
        // A server is started before every test, yet robot state is still reset by seeded, since
        // tests change the device maps in place.
        server = StandInServer.start();
    }

    @Test
    public void bindsARobotByItsQrCode() throws Exception {
        // Keeps the live map of the spare robot, so the owner and binder fields written by the
        // bind can be read from it after the flow.
        final Map<String, Object> robot = seeded("N400100002");
        // The binding starts from care user 1002's list while u1001 is logged in; the asserts
        // below expect exactly those two IDs as owner and binder.
        DeviceBindingActivity list = devicesOf("u1001", 1002);
        list.findViewById(R.id.device_binding_add).performClick();
        AddDeviceActivity add = open(list, AddDeviceActivity.class);
        add.findViewById(R.id.banding_nures).performClick();
        BindCameraPromptActivity prompt = open(add, BindCameraPromptActivity.class);
        prompt.findViewById(R.id.banding_camera_prompt_sao).performClick();
        CaptureActivity scan = open(prompt, CaptureActivity.class);
        // The ID is typed into the capture screen's input and confirmed with its OK button,
        // instead of being read from a camera frame.
        type(scan, R.id.capture_input, "N400100002");
        scan.findViewById(R.id.capture_input_ok).performClick();

        Nurse_BindSucess bound = open(scan, Nurse_BindSucess.class);
        bound.findViewById(R.id.nurse_gomusic).performClick();
        final NurseMain_Activity player = open(bound, NurseMain_Activity.class);
        // The player title is waited for before the store's fields are checked.
        waitFor(() -> "护理机器人".equals(text(player, R.id.nurse_main_title)));
        synchronized (server.store()) {
            assertEquals(1002, robot.get("OwnerUserID"));
            assertEquals(1001, robot.get("BandingUserID"));
            // told ORs a match over every message history, so any one entry naming the robot
            // passes, and duplicates do no harm.
            boolean told = false;
            for (Map<String, Object> h : MessageEndpoints.state(server.store()).histories) {
                told |= "N400100002".equals(h.get("NurseID"));
            }
            assertTrue(told);
        }
    }

    @Test
    public void thePlayerShowsWhatPlaysAndSendsEachOrder() throws Exception {
        seeded("N400100001");
        // From the seed, M03 is playing from the play list [M03, M01], with four downloads behind
        // the list view.
        NurseMain_Activity player = player("N400100001");
        assertEquals("甜蜜蜜", text(player, R.id.music_name));
        assertEquals(4, list(player, R.id.download_music_listView).getAdapter().getCount());

        // Next and previous walk the play list the song is in.
        player.findViewById(R.id.next_music).performClick();
        // From M03, the first entry, next lands on M01, the second; PlayState is compared with the
        // int 1 because playing converts numbers to int.
        waitFor(() -> "M01".equals(playing("MusicID")) && playing("PlayState").equals(1));
        player.findViewById(R.id.previous_music).performClick();
        waitFor(() -> "M03".equals(playing("MusicID")));
        // After stepping back to M03, PlayListType is still 1.
        assertEquals(1, playing("PlayListType"));
        player.findViewById(R.id.pause_player_music).performClick();
        // Pause moves PlayState to 2, play_mode moves PlayMode to 3, and one press of the add
        // button in the volume dialog moves Volume to 33; each is polled.
        waitFor(() -> playing("PlayState").equals(2));
        player.findViewById(R.id.play_mode).performClick();
        waitFor(() -> playing("PlayMode").equals(3));
        player.findViewById(R.id.volume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_volume).performClick();
        waitFor(() -> playing("Volume").equals(33));
    }

    @Test
    public void aPickedDownloadJoinsThePlayListAndPlayAllQueuesThemAll() throws Exception {
        seeded("N400100001");
        final NurseMain_Activity player = player("N400100001");
        ListView downloads = list(player, R.id.download_music_listView);
        // Row 1 of the downloads [M01, M02, M03, M04] is M02; picking it appends it to the play
        // list [M03, M01] and plays it.
        downloads.performItemClick(downloads.getAdapter().getView(1, null, downloads), 1, 1);
        waitFor(() -> ids("PlayList").equals(Arrays.asList("M03", "M01", "M02")));
        assertEquals("M02", playing("MusicID"));
        // The pick changes PlayListType from the seeded 1 to 2.
        assertEquals(2, playing("PlayListType"));
        player.findViewById(R.id.play_music_linear).performClick();
        // The play-list tab must show the three entries the store now holds.
        waitFor(() -> list(player, R.id.play_music_listView).getAdapter().getCount() == 3);

        player.findViewById(R.id.local_music_linear).performClick();
        // From the downloads tab, play-all makes the play list equal the downloads in their order
        // and starts the first, M01.
        player.findViewById(R.id.play_all_music_text).performClick();
        waitFor(() -> ids("PlayList").equals(ids("Downloads")) && "M01".equals(playing("MusicID")));
    }

    @Test
    public void theDragPanelDeletesTheCheckedDownloads() throws Exception {
        seeded("N400100001");
        final NurseMain_Activity player = player("N400100001");
        player.findViewById(R.id.linear_show).performClick();
        // The drag panel is opened, then measured and laid out, because getChildAt returns rows
        // only after a layout pass.
        DragListView panel = laidOut(player);
        ((CheckBox) panel.getChildAt(0).findViewById(R.id.music_checkbox)).performClick();
        // The check box of row 0, M01, is ticked on the line above; delete asks to confirm, and
        // the confirm button sends it.
        player.findViewById(R.id.delete_music_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_positive_alert_confirm).performClick();
        // Only M01 goes, so the downloads keep their order as [M02, M03, M04].
        waitFor(() -> ids("Downloads").equals(Arrays.asList("M02", "M03", "M04")));
        // The robot cannot play what it no longer has.
        assertEquals(Arrays.asList("M03"), ids("PlayList"));
        // The screen's downloads list shows three rows as well.
        assertEquals(3, list(player, R.id.download_music_listView).getAdapter().getCount());

        // Once the robot reports its new list, choose-all marks the rest for the next delete.
        final Object shown = list(player, R.id.drag_music_listView).getAdapter();
        // sendBroadcastSync runs the screen's receivers for this order-5 MQTT_MESSAGE before
        // returning; the wait then expects a replaced drag adapter.
        LocalBroadcastManager.getInstance(player).sendBroadcastSync(new Intent("MQTT_MESSAGE").putExtra("order", 5));
        waitFor(() -> list(player, R.id.drag_music_listView).getAdapter() != shown);
        // The panel is opened and laid out again so its rows exist before choose-all.
        player.findViewById(R.id.linear_show).performClick();
        laidOut(player);
        player.findViewById(R.id.choose_all_music_linear).performClick();
        player.findViewById(R.id.delete_music_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_positive_alert_confirm).performClick();
        // With every row of the refreshed panel chosen, the delete empties the downloads.
        waitFor(() -> ids("Downloads").isEmpty());
    }

    @Test
    public void selectAllThenUncheckingOneKeepsThatOne() throws Exception {
        seeded("N400100001");
        NurseMain_Activity player = player("N400100001");
        player.findViewById(R.id.linear_show).performClick();
        laidOut(player);
        // The panel is laid out before choose-all and again after it, so getChildAt(0) below
        // returns a row of the selected panel.
        player.findViewById(R.id.choose_all_music_linear).performClick();
        DragListView panel = laidOut(player);
        ((CheckBox) panel.getChildAt(0).findViewById(R.id.music_checkbox)).performClick();
        // Unticking row 0, M01, after choose-all leaves M02, M03 and M04 marked, so only M01
        // survives the delete.
        player.findViewById(R.id.delete_music_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_positive_alert_confirm).performClick();
        waitFor(() -> ids("Downloads").equals(Arrays.asList("M01")));
    }

    @Test
    public void theOrderSentIsTheOrderShownAfterADrag() throws Exception {
        seeded("N400100001");
        NurseMain_Activity player = player("N400100001");
        player.findViewById(R.id.linear_show).performClick();
        // The panel is laid out 480 pixels wide, so x below is 479.
        DragListView panel = laidOut(player);
        // The first song dragged by its handle (the row's right quarter) down over the next two.
        int x = panel.getWidth() - 1;
        // DOWN on row 0's middle picks up M01 and each MOVE crosses the middle of the next row, so
        // [M01, M02, M03, M04] becomes [M02, M03, M01, M04], the names asserted below.
        touch(panel, MotionEvent.ACTION_DOWN, x, middle(panel, 0));
        touch(panel, MotionEvent.ACTION_MOVE, x, middle(panel, 1));
        touch(panel, MotionEvent.ACTION_MOVE, x, middle(panel, 2));
        touch(panel, MotionEvent.ACTION_UP, x, middle(panel, 2));
        final List<String> shown = names(list(player, R.id.drag_music_listView));
        assertEquals(Arrays.asList("月亮代表我的心", "甜蜜蜜", "茉莉花", "夜来香"), shown);

        // linear_over closes the panel and sends the order; the store's download names must match
        // the panel, and so must the main downloads list.
        player.findViewById(R.id.linear_over).performClick();
        waitFor(() -> names("Downloads").equals(shown));
        assertEquals(shown, names(list(player, R.id.download_music_listView)));

        // A drag the system cancels midway keeps the order it reached, and that order is sent.
        player.findViewById(R.id.linear_show).performClick();
        // The touches below go to panel, the view laidOut returned for the first drag.
        laidOut(player);
        // From [M02, M03, M01, M04], row 0 is dragged over row 1 and cancelled there, giving [M03,
        // M02, M01, M04] as kept.
        touch(panel, MotionEvent.ACTION_DOWN, x, middle(panel, 0));
        touch(panel, MotionEvent.ACTION_MOVE, x, middle(panel, 1));
        touch(panel, MotionEvent.ACTION_CANCEL, x, middle(panel, 1));
        final List<String> kept = names(list(player, R.id.drag_music_listView));
        assertEquals(Arrays.asList("甜蜜蜜", "月亮代表我的心", "茉莉花", "夜来香"), kept);
        player.findViewById(R.id.linear_over).performClick();
        waitFor(() -> names("Downloads").equals(kept));
    }

    @Test
    public void theRadioListsTheStationsAndTunesIn() throws Exception {
        final Map<String, Object> robot = seeded("N400100001");
        final NurseMain_Activity player = player("N400100001");
        // stations returns -1 until the radio list has an adapter, so the wait keeps polling
        // instead of failing.
        player.findViewById(R.id.switch_fm).performClick();
        waitFor(() -> stations(player) == 3);
        ListView list = list(player, R.id.fm_list_view);
        // Row 1 is the second station, FM2; tuning sets MediaType 2 and PlayState 1 in what the
        // robot plays.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> "FM2".equals(playing("MusicID")));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(playing("MediaType"), playing("PlayState")));
        player.findViewById(R.id.next_fm).performClick();
        // Next from FM2 goes to FM3, whose name the radio page then shows.
        waitFor(() -> "FM3".equals(playing("MusicID")));
        assertEquals("音乐之声", text(player, R.id.fm_name));

        // A robot that has found no station yet is told to scan for them.
        synchronized (server.store()) {
            // FMs is emptied in place, under the lock, so the robot reports no stations on the
            // next load.
            robot.put("FMs", new ArrayList<Object>());
        }
        // Switching to music and back to radio reloads the page, which then shows its empty panel.
        player.findViewById(R.id.switch_music).performClick();
        waitFor(() -> player.findViewById(R.id.switch_fm) != null);
        player.findViewById(R.id.switch_fm).performClick();
        waitFor(() -> player.findViewById(R.id.fm_empty_linear) != null
                && player.findViewById(R.id.fm_empty_linear).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.next_fm).performClick(); // nothing to tune to yet
        // After next_fm with no stations, the store's FMs list holds FM1, FM2 and FM3 again, read
        // by FMID.
        waitFor(() -> ids("FMs", "FMID").equals(Arrays.asList("FM1", "FM2", "FM3")));

        // The music page while the radio plays and no song is downloaded or queued: pause has none to act on.
        synchronized (server.store()) {
            // With downloads and play list both emptied, the music page shows its empty panel.
            robot.put("Downloads", new ArrayList<Object>());
            robot.put("PlayList", new ArrayList<Object>());
        }
        player.findViewById(R.id.switch_music).performClick();
        waitFor(() -> player.findViewById(R.id.download_music_empty_linear) != null
                && player.findViewById(R.id.download_music_empty_linear).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.pause_player_music).performClick();
        // MediaType is read at once after the pause press, not polled, and is still 2.
        assertEquals(2, playing("MediaType"));
    }

    @Test
    public void settingsShowTheRobotAndRenameIt() throws Exception {
        final Map<String, Object> robot = seeded("N400100001");
        // The settings helper waits until the equipment name field is filled before the checks
        // read the screen.
        NurseSetting_Activity settings = settings(player("N400100001"));
        assertEquals("李秀英", text(settings, R.id.setting_name));
        assertEquals("在线", text(settings, R.id.setting_isonline));

        settings.findViewById(R.id.setting_infor).performClick();
        NurseSetting_Information_Activity info = open(settings, NurseSetting_Information_Activity.class);
        // The seven info fields are compared as one list, so a mismatch reports all of them at
        // once.
        assertEquals(Arrays.asList("Elvetec", "妈妈的小护士", "eCWorker", "N400100001", "SN400100001", "1.0.3", "H2.0"),
                Arrays.asList(text(info, R.id.setting_info_brand), text(info, R.id.setting_info_name), text(info, R.id.setting_info_eqname),
                        text(info, R.id.setting_info_eqid), text(info, R.id.setting_info_sn),
                        text(info, R.id.setting_info_firmedition), text(info, R.id.setting_info_hardedition)));
        settings.findViewById(R.id.setting_updata).performClick();
        NurseSetting_Updata_Activity firmware = open(settings, NurseSetting_Updata_Activity.class);
        // With the seeded firmware 1.0.3, the update screen reports it is current.
        assertEquals("当前已是最新版本： 1.0.3", text(firmware, R.id.nurse_updata_text));

        settings.findViewById(R.id.seting_name).performClick();
        final NurseSetting_Name_Activity name = open(settings, NurseSetting_Name_Activity.class);
        // The rename screen opens with the current name; tetle_add saves the typed text and the
        // screen finishes.
        assertEquals("妈妈的小护士", text(name, R.id.nurse_editext));
        type(name, R.id.nurse_editext, "客厅小护士");
        name.findViewById(R.id.tetle_add).performClick();
        waitFor(name::isFinishing);
        synchronized (server.store()) {
            // The store keeps the new name under Named.
            assertEquals("客厅小护士", robot.get("Named"));
        }
    }

    @Test
    public void theRobotsWifiNetworksSwitchDeleteAndAdd() throws Exception {
        seeded("N400100001");
        NurseSetting_Activity settings = settings(player("N400100001"));
        settings.findViewById(R.id.setting_wifi).performClick();
        NurseSetting_Wifi_Activity wifi = open(settings, NurseSetting_Wifi_Activity.class);
        final ListView networks = list(wifi, R.id.nurse_wifilist);

        // Picking row 1 connects it: IsConnected, read per entry, becomes [false, true].
        networks.performItemClick(networks.getAdapter().getView(1, null, networks), 1, 1);
        waitFor(() -> Arrays.asList(false, true).equals(ids("WifiInfo", "IsConnected")));

        // HomeWiFi, no longer in use, deleted from its long-press menu.
        networks.getOnItemLongClickListener().onItemLongClick(networks, null, 0, 0);
        // The long-press listener is called directly for row 0, then menu item 0 is chosen and the
        // alert's positive button confirms; only Study remains.
        wifi.onContextItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ids("WifiInfo", "Wifiname").equals(Arrays.asList("Study")));

        wifi.findViewById(R.id.nurse_wifilist_add).performClick();
        // The add screen is built from the intent the list started for a result, passed through
        // delivered so its extras arrive as a parceled copy.
        ShadowActivity.IntentForResult adding = shadowOf(wifi).getNextStartedActivityForResult();
        final NurseSetting_Addwifi_Activity add = Robolectric.buildActivity(NurseSetting_Addwifi_Activity.class,
                delivered(adding.intent)).setup().get();
        type(add, R.id.add_nurse_wifi_ssid, "Garden");
        type(add, R.id.add_nurse_wifi_pass, "garden123");
        add.findViewById(R.id.add_nurse_wifi_oksave).performClick();
        // Once saving finishes the add screen, the store lists Garden after Study.
        waitFor(add::isFinishing);
        assertEquals(Arrays.asList("Study", "Garden"), ids("WifiInfo", "Wifiname"));
        // Back on the list, which reloads from the robot.
        shadowOf(wifi).receiveResult(adding.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The add screen's result is handed back to the list with receiveResult, after which its
        // adapter holds two rows.
        waitFor(() -> networks.getAdapter().getCount() == 2);
    }

    @Test
    public void theFirmwareScreenShowsTheRobotsUpgradeReports() throws Exception {
        seeded("N400100001");
        loggedIn("u1001");
        // The firmware screen is built directly, with u1001 logged in.
        NurseSetting_Firmware_Activity upgrade = Robolectric.buildActivity(NurseSetting_Firmware_Activity.class).setup().get();
        // Both broadcasts are synchronous, so the status text is checked right after each: in
        // progress for order 2, then failed for order 9 with the upgrade button shown.
        LocalBroadcastManager.getInstance(upgrade).sendBroadcastSync(new Intent("MQTT_MESSAGE").putExtra("order", 2));
        assertEquals("固件升级中", text(upgrade, R.id.text_nurse_updata));
        LocalBroadcastManager.getInstance(upgrade).sendBroadcastSync(new Intent("MQTT_MESSAGE").putExtra("order", 9));
        assertEquals("固件升级失败", text(upgrade, R.id.text_nurse_updata));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.nurse_updata_updata_btn).getVisibility());
    }

    @Test
    public void unbindingClosesThePlayerAndItsSettings() throws Exception {
        final Map<String, Object> robot = seeded("N400100001");
        NurseMain_Activity player = player("N400100001");
        final NurseSetting_Activity settings = settings(player);
        // The delete button asks for confirmation in a support AlertDialog, whose positive button
        // unbinds.
        settings.findViewById(R.id.setting_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(settings::isFinishing);
        // The player under settings is finishing too once settings finishes, and the robot's
        // OwnerUserID drops to 0.
        assertTrue(player.isFinishing());
        synchronized (server.store()) {
            assertEquals(0, robot.get("OwnerUserID"));
        }
    }

    // ------------------------------------------------------------------ screens

    private DeviceBindingActivity devicesOf(String un, int careUserID) throws Exception {
        // Logs un in and opens the device list for careUserID, passed as the "value" extra holding
        // only that ID; returns once listView has an adapter, so callers can read its rows.
        loggedIn(un);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindingActivity.class);
        GetCareUserSetInfoRetuenValue person = new GetCareUserSetInfoRetuenValue();
        person.setCareUserID(careUserID);
        intent.putExtra("value", person);
        final DeviceBindingActivity list = Robolectric.buildActivity(DeviceBindingActivity.class, intent).setup().get();
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    /** u1002's robot opened from u1001's list of u1002's devices, once it shows what plays and the downloads. */
    private NurseMain_Activity player(String robot) throws Exception {
        DeviceBindingActivity devices = devicesOf("u1001", 1002);
        ListView rows = devices.listView;
        // Every row is checked, and the one whose device ID matches is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (robot.equals(((GetCareUserDevicesResuletBean) rows.getAdapter().getItem(i)).getDeviceID())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        final NurseMain_Activity player = open(devices, NurseMain_Activity.class);
        // name is the MusicName the store holds for N400100001; the wait ends once the screen
        // shows it and both music lists have adapters.
        final Object name = playing("MusicName");
        waitFor(() -> player.findViewById(R.id.download_music_listView) != null
                && list(player, R.id.download_music_listView).getAdapter() != null
                && list(player, R.id.play_music_listView).getAdapter() != null
                && name.equals(text(player, R.id.music_name)));
        return player;
    }

    private NurseSetting_Activity settings(NurseMain_Activity player) throws Exception {
        player.findViewById(R.id.nurse_main_setting).performClick();
        final NurseSetting_Activity settings = open(player, NurseSetting_Activity.class);
        // Waits for the equipment name field to show the seeded robot name.
        waitFor(() -> "妈妈的小护士".equals(text(settings, R.id.setting_equipment_name)));
        return settings;
    }

    /** The drag panel as the screen lays it out once shown. */
    private static DragListView laidOut(Activity player) {
        DragListView panel = (DragListView) player.findViewById(R.id.drag_music_listView);
        // The panel is measured exactly 480 by 800 and laid out at the origin; its rows' tops and
        // bottoms then feed middle.
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 480, 800);
        return panel;
    }

    private static int middle(ListView rows, int position) {
        View row = rows.getChildAt(position);
        // The vertical middle of a laid-out child; for a row from 100 to 200 it gives 150.
        return (row.getTop() + row.getBottom()) / 2;
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the
        // view's onTouchEvent, not through its parents.
        v.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static int stations(Activity player) {
        ListView list = list(player, R.id.fm_list_view);
        // -1 when the radio page has no list or no adapter yet, which no wanted count matches.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static List<String> names(ListView rows) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView(i, null, rows), so every entry is read in
            // adapter order, not only rows on screen.
            out.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.music_name)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        // A missing view gives NullPointerException and a view that is not a TextView gives
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent as the started screen gets it: a copy, through a Parcel. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; without setDataPosition(0), createFromParcel would
        // start after the written data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    // ------------------------------------------------------------------ the robot's state

    /** The robot put back as the seed has it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> seeded(String id) {
        synchronized (server.store()) {
            // device(id) gives the store's live map; it is cleared and refilled, not replaced, so
            // every holder of that map, the returned one included, sees the reset.
            Map<String, Object> robot = DeviceEndpoints.state(server.store()).device(id);
            for (Object o : (List<Object>) server.store().seed().get("devices")) {
                if (id.equals(((Map<String, Object>) o).get("DeviceID"))) {
                    robot.clear();
                    // Writing and reparsing the JSON gives a deep copy, so later edits don't reach
                    // the seed; an id not in the seed leaves the map unchanged.
                    robot.putAll((Map<String, Object>) Json.parse(Json.write(o)));
                }
            }
            return robot;
        }
    }

    /** A field of what N400100001 plays, numbers as int. */
    @SuppressWarnings("unchecked")
    private Object playing(String key) {
        synchronized (server.store()) {
            Object v = ((Map<String, Object>) DeviceEndpoints.state(server.store()).device("N400100001").get("Playing")).get(key);
            // Numbers become int so equals(2) matches whatever numeric type the store holds, e.g.
            // a stored 2L or 2.0 gives Integer 2; other values, null included, pass through.
            return v instanceof Number ? ((Number) v).intValue() : v;
        }
    }

    private List<Object> ids(String list) {
        // Music lists are compared by MusicID; names below reads MusicName the same way.
        return ids(list, "MusicID");
    }

    private List<Object> names(String list) {
        return ids(list, "MusicName");
    }

    /** One field of each entry of one of N400100001's lists. */
    @SuppressWarnings("unchecked")
    private List<Object> ids(String list, String field) {
        synchronized (server.store()) {
            List<Object> out = new ArrayList<Object>();
            // A missing list makes the loop throw NullPointerException; entries without the field
            // add null.
            for (Map<String, Object> m : (List<Map<String, Object>>) DeviceEndpoints.state(server.store())
                    .device("N400100001").get(list)) {
                out.add(m.get(field));
            }
            return out;
        }
    }
}
