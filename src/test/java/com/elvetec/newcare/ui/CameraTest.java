/*
 * Drives the app's camera screens under Robolectric: each test signs in as u1001, opens u1002's
 * device list, taps the camera's row to reach the live view, and from there works the controls,
 * the settings screens, the saved networks or the firmware upgrade. Checks read two sides: the
 * screens' views, and the state kept by StandInCamera (frames, quality, angle, talk bytes) and by
 * the server's camera record through field()/setField(). The test code reads and writes that
 * record only while holding server.store()'s monitor. Every screen built here goes into screens,
 * so closeScreens can take them down newest first.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.Flow;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.WiFiBean;
import com.elvetec.newcare.goolink.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import careserver.CareServer;
import careserver.DeviceEndpoints;
import careserver.Json;
import glnk.device.StandInCamera;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera C300100001 that u1001 bound for u1002 (whom u1001 cares for), from u1001's view of
 * u1002's devices. The live view binds GooLinkService2 for real (Robolectric's real bound
 * services), whose GooLink channels reach the stand-in camera (glnk.device.StandInCamera); the
 * camera keeps its networks and firmware on the stand-in server, whose camera record each test
 * starts from as the seed has it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * CAMERA is the server-side DeviceID, matched against the seed and the device list's rows; GID
     * is the key StandInCamera.of finds the same camera by.
     */
    private static final String CAMERA = "C300100001";
    private static final String GID = "GLK300100001";

    private CareServer server;
    /**
     * Controllers in the order the screens were opened, filled by liveView and open; closeScreens
     * reverses the list before closing them.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

    @BeforeClass
    public static void realBoundServices() {
        // A system property outlives the class, so noRealBoundServices clears it after the last
        // test and other test classes keep Robolectric's default binding.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void noRealBoundServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    @SuppressWarnings("unchecked")
    public void seedCamera() {
        // A new server for each test, so no test sees another's changes.
        server = StandInServer.start();
        synchronized (server.store()) {
            // Only the seed entry whose DeviceID is CAMERA is copied; other devices keep whatever
            // state the server started with.
            for (Object d : (List<Object>) server.store().seed().get("devices")) {
                if (CAMERA.equals(((Map<String, Object>) d).get("DeviceID"))) {
                    Map<String, Object> camera = camera();
                    // Clearing first drops keys an earlier test added that the seed lacks; putAll
                    // then refills the same map object that DeviceEndpoints' state holds, so
                    // camera() keeps returning it.
                    camera.clear();
                    // Writing and re-parsing the seed entry gives the record its own copy, so a
                    // test's edits to WifiArray, FVersion or OwnerUserID do not reach the seed
                    // that the next test copies from.
                    camera.putAll((Map<String, Object>) Json.parse(Json.write(d)));
                }
            }
        }
        // The phone's microphone: 40 ms of sound a read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping paces each read in real time, so talking streams at a steady rate
                    // instead of in a tight loop.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the reading thread's own code see the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
                // Reports the whole requested size as read; the buffer keeps whatever bytes the
                // caller passed in.
                return sizeInBytes;
            }
        });
    }

    /** Closes the screens (the live view lets go of its service) and lets the service stop. */
    @After
    public void closeScreens() {
        Collections.reverse(screens);
        for (ActivityController<? extends Activity> screen : screens) {
            // Walking each screen through pause, stop and destroy runs the live view's unbinding,
            // which lets the bound service stop.
            screen.pause().stop().destroy();
        }
        // Runs the work the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void liveViewConnectsAndTheFirstFrameRemovesTheLoadingCover() throws Exception {
        RealTimeActivity live = liveView();
        assertEquals("客厅摄像头", text(live, R.id.realtime_name));
        assertEquals(View.VISIBLE, live.findViewById(R.id.middlePanel).getVisibility());
        // text_failure only appears once the camera is lost (see the next test), so its absence
        // means no offline cover.
        assertTrue(live.findViewById(R.id.text_failure) == null);
    }

    @Test
    public void cameraGoingAwayShowsTheOfflineCoverAndNothingIsClickable() throws Exception {
        final RealTimeActivity live = liveView();
        camera(GID).unplug();
        // The loss is noticed asynchronously, so both checks wait rather than assert at once.
        waitFor(() -> live.findViewById(R.id.text_failure) != null);
        waitFor(() -> !port(live).findViewById(R.id.image_full_screen).isEnabled());
    }

    @Test
    public void commandsGoOutAsTokenLengthAndEncryptedBodyAndRepliesAreParsed() throws Exception {
        // Counted before the live view opens, so frames.get(before) is the first command this view
        // sends.
        int before = camera(GID).frames.size();
        RealTimeActivity live = liveView();
        byte[] frame = camera(GID).frames.get(before);
        // Frame layout: 16 token bytes, 4 ASCII digits giving the body length, then the body; for
        // example, a 44-character body gives the length field "0044" and a 64-byte frame.
        assertArrayEquals(Config.token, Arrays.copyOf(frame, 16));
        assertEquals(16, Config.token.length);
        int length = Integer.parseInt(new String(frame, 16, 4, StandardCharsets.US_ASCII));
        assertEquals(frame.length - 20, length);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A 16-character key string gives 16 key bytes, so AES-128; the body is Base64 text of the
        // ECB ciphertext, decoded before decrypting.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("CamMsgKey0000001".getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject invite = new JSONObject(new String(aes.doFinal(Base64.getDecoder().decode(
                Arrays.copyOfRange(frame, 20, frame.length))), StandardCharsets.UTF_8));
        assertEquals("INVITE", invite.getString("Header"));
        // Index 1 of the Client array carries the signed-in user's number, 1001 for u1001.
        assertEquals("1001", invite.getJSONArray("Client").getString(1));
        // The camera's encrypted replies: one viewer, and its picture quality.
        assertEquals("1", text(port(live), R.id.text_person));
        // Quality codes 2 to 4 index the three labels from 0: for example, quality 3 gives index
        // 1, "标清"; the next test confirms 2 is "流畅" and 4 is "高清".
        assertEquals(new String[]{"流畅", "标清", "高清"}[camera(GID).quality() - 2], text(port(live), R.id.text_pixels));
    }

    @Test
    public void controlsSendTheirCommandsAndShowTheAnswers() throws Exception {
        final RealTimeActivity live = liveView();
        final View panel = port(live);
        // Picture quality, both ways.
        panel.findViewById(R.id.text_pixels).performClick();
        // The first click opens the quality choices; text_pixels_3 then asks for quality 2 and,
        // further down, text_pixels_1 for quality 4.
        panel.findViewById(R.id.text_pixels_3).performClick();
        waitFor(() -> camera(GID).quality() == 2 && "流畅".equals(text(panel, R.id.text_pixels)));
        panel.findViewById(R.id.text_pixels).performClick();
        panel.findViewById(R.id.text_pixels_1).performClick();
        waitFor(() -> camera(GID).quality() == 4 && "高清".equals(text(panel, R.id.text_pixels)));
        // A swipe to the left turns the camera left.
        final int angle = camera(GID).angle();
        // The player's first child is the picture view that receives swipes.
        View picture = ((ViewGroup) live.findViewById(R.id.player)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A 300-pixel drag to the left at a fixed height (x 500 → 350 → 200); the camera must end
        // 15 below the angle it had before.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 200, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 200, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 200, 0));
        waitFor(() -> camera(GID).angle() == angle - 15);
        // The speaker plays the camera's sound.
        final AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        // Audio data listeners are registered on the shadow class, not on one track, so the
        // finally block removes this one before later tests run.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            panel.findViewById(R.id.text_speaker).performClick();
            waitFor(() -> played.get() > 0);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        // Talk: the microphone's sound reaches the camera.
        final int heard = camera(GID).talkBytes();
        panel.findViewById(R.id.text_audio).performClick();
        waitFor(() -> camera(GID).talkBytes() > heard);
        // The second click, which ends the talk, waits until the button is enabled again.
        waitFor(() -> panel.findViewById(R.id.text_audio).isEnabled());
        panel.findViewById(R.id.text_audio).performClick();
        // A photo of the picture.
        final int photos = photos();
        panel.findViewById(R.id.text_photo).performClick();
        // photos() walks the folder afresh each time, so the wait sees a snapshot as soon as its
        // file is written.
        waitFor(() -> photos() > photos);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheCameraRenameItAndDeleteIt() throws Exception {
        RealTimeActivity live = liveView();
        final CameraSettingActivity settings = settings(live);
        assertEquals("客厅摄像头", text(settings, R.id.camera_setting_name));
        assertEquals("HomeWiFi", text(settings, R.id.camera_setting_wifi));
        // The settings screen shows the firmware as "1.0.2"; the info screen below shows the same
        // version as the number "102".
        assertEquals("1.0.2", text(settings, R.id.camera_setting_version));

        settings.findViewById(R.id.camera_setting_info_row).performClick();
        DeviceInfoActivity2 info = open(settings, DeviceInfoActivity2.class);
        assertEquals(CAMERA, text(info, R.id.deviceinfo_deviceid));
        assertEquals("SN300100001", text(info, R.id.deviceinfo_sn));
        assertEquals("102", text(info, R.id.deviceinfo_gujian));

        settings.findViewById(R.id.camera_setting_name_row).performClick();
        final RealCameraNameActivity rename = open(settings, RealCameraNameActivity.class);
        type(rename, R.id.realcamera_edit, "卧室摄像头");
        rename.findViewById(R.id.realcamera_save).performClick();
        waitFor(rename::isFinishing);
        // Named is the name the server keeps on the camera record.
        assertEquals("卧室摄像头", field("Named"));

        settings.findViewById(R.id.camera_setting_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting closes both the settings screen and the live view behind it.
        waitFor(() -> settings.isFinishing() && live.isFinishing());
        // The record's owner becomes 0 after the delete; the value is read as a Number so it works
        // whatever numeric type the store holds.
        assertEquals(0L, ((Number) field("OwnerUserID")).longValue());
    }

    @Test
    public void savedNetworksListAddSwitchAndDelete() throws Exception {
        CameraSettingActivity settings = settings(liveView());
        settings.findViewById(R.id.camera_setting_wifi_row).performClick();
        final WifiListActivity wifi = open(settings, WifiListActivity.class);
        // The seed's two networks, in the seed's order.
        assertEquals(Arrays.asList("HomeWiFi", "Office"), shown(wifi));

        wifi.findViewById(R.id.camerawifilist_add).performClick();
        // Peeked before open() takes the started intent, so the request is still at hand for
        // receiveResult below.
        ShadowActivity.IntentForResult request = shadowOf(wifi).peekNextStartedActivityForResult();
        final AddCameraWiFiActiVity add = open(wifi, AddCameraWiFiActiVity.class);
        type(add, R.id.add_camera_wifi_ssid, "Garden");
        type(add, R.id.add_camera_wifi_pass, "garden123");
        add.findViewById(R.id.add_camera_wifi_oksave).performClick();
        waitFor(add::isFinishing);
        // Robolectric does not return results on its own; the add screen's result code goes back
        // by hand, with no data.
        shadowOf(wifi).receiveResult(request.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> shown(wifi).contains("Garden"));

        // Switching: the list waits (5 s a poll) until the server has the camera on the new network.
        final ListView rows = (ListView) wifi.findViewById(R.id.camerawifilist_li);
        // Row 2 is "Garden", third after the two seeded networks.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        waitFor(() -> {
            Dialog alert = ShadowDialog.getLatestDialog();
            TextView message = alert == null ? null : (TextView) alert.findViewById(R.id.msg_content_alertsys);
            return message != null && "WIFI切换成功，将返回摄像头页".equals(message.getText().toString());
        }, 3);
        assertEquals("Garden", used());

        // A long press on row 1 ("Office") opens its context menu; item 0 followed by the confirm
        // removes that row, as the wait and saved() then show.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        wifi.onContextItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shown(wifi).contains("Office"));
        assertEquals(Arrays.asList("HomeWiFi", "Garden"), saved());
    }

    @Test
    public void firmwareUpgradeInstallsTheNewVersion() throws Exception {
        // Returns once 1.0.3 is installed on the server but while the screen is still in its 100 s
        // wait.
        HardIsUpGradingActivity upgrading = upgradeUntilInstalled();
        afterTheWait(upgrading);
        Intent result = next(upgrading);
        assertEquals(HardGradFailAndSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("res", false));
        // DisplayVersion is the dotted form of the installed firmware.
        assertEquals("1.0.3", field("DisplayVersion"));
    }

    @Test
    public void cameraStayingOfflineAfterTheUpgradeShowsTheExceptionScreen() throws Exception {
        HardIsUpGradingActivity upgrading = upgradeUntilInstalled();
        // The server now reports the camera as offline, so the polls that follow find no camera.
        setField("IsOnline", false);
        // About 155 s of polling an offline camera have passed.
        upgrading.timecount = 250;
        afterTheWait(upgrading);
        HardGradExceptionActivity exception = open(upgrading, HardGradExceptionActivity.class);
        // The light is green again: the camera is back.
        setField("IsOnline", true);
        // Once the camera is online again, gradingex_lv checks once more and leads to the success
        // result.
        exception.findViewById(R.id.gradingex_lv).performClick();
        Intent result = next(exception);
        assertEquals(HardGradFailAndSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("res", false));
    }

    // ------------------------------------------------------------------ screens

    /** u1002's devices as u1001 sees them; the camera's row opens its live view, which shows the first frame. */
    private RealTimeActivity liveView() throws Exception {
        loggedIn("u1001");
        // The person whose devices the list shows travels as the "value" extra; only the
        // CareUserID 1002 is set.
        GetCareUserSetInfoRetuenValue person = new GetCareUserSetInfoRetuenValue();
        person.setCareUserID(1002);
        ActivityController<DeviceBindingActivity> devices = Robolectric.buildActivity(DeviceBindingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceBindingActivity.class).putExtra("value", person)).setup();
        screens.add(devices);
        final ListView rows = devices.get().listView;
        // The adapter is set only once the device list arrives from the server.
        waitFor(() -> rows.getAdapter() != null);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (CAMERA.equals(((GetCareUserDevicesResuletBean) rows.getAdapter().getItem(i)).getDeviceID())) {
                // Every row whose DeviceID is CAMERA is clicked; with none, open() below fails
                // because no screen was started.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        final RealTimeActivity live = open(devices.get(), RealTimeActivity.class);
        // The progress bar leaves the view tree when the first frame arrives, so the live view is
        // returned only after it is showing a picture.
        waitFor(() -> live.findViewById(R.id.progress_bar) == null);
        return live;
    }

    private CameraSettingActivity settings(RealTimeActivity live) throws Exception {
        live.findViewById(R.id.attr_set_real).performClick();
        return open(live, CameraSettingActivity.class);
    }

    /** Settings → upgrade offer → upgrading, until the camera has fetched, been acknowledged and installed 1.0.3. */
    private HardIsUpGradingActivity upgradeUntilInstalled() throws Exception {
        CameraSettingActivity settings = settings(liveView());
        settings.findViewById(R.id.camera_setting_upgrade_row).performClick();
        final HardUpgradActivity offer = open(settings, HardUpgradActivity.class);
        assertEquals("有最新固件版本：1.0.3", text(offer, R.id.hardverson_title));
        // The upgrade button is pressed only after the offer screen has found the camera online.
        waitFor(() -> offer.isonlin);
        offer.findViewById(R.id.hardverson_up).performClick();
        final HardIsUpGradingActivity upgrading = open(offer, HardIsUpGradingActivity.class);
        // Waits for both the screen's success flag and the server record's FVersion of 103.
        waitFor(() -> upgrading.isgradsucces && ((Number) field("FVersion")).longValue() == 103);
        return upgrading;
    }

    /**
     * The screen polls only after waiting 100 s on a thread of its own (the camera installs): the
     * test ends that wait and starts the poll timer, as the thread then does.
     */
    private static void afterTheWait(HardIsUpGradingActivity upgrading) throws Exception {
        // Every live thread's stack is checked for a frame of one of HardIsUpGradingActivity's
        // nested or anonymous classes (names starting with the outer name and "$"), and each such
        // thread is interrupted to end its sleep.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement call : thread.getValue()) {
                if (call.getClassName().startsWith(HardIsUpGradingActivity.class.getName() + "$")) {
                    thread.getKey().interrupt();
                }
            }
        }
        // timer is looked up as a declared method and made accessible, then called on the screen
        // as its thread would call it after the wait.
        Method timer = HardIsUpGradingActivity.class.getDeclaredMethod("timer");
        timer.setAccessible(true);
        timer.invoke(upgrading);
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // next(from) gives the intent the screen last started; checking its class stops a test
        // from going on with the wrong screen.
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume; the controller is kept
        // for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static View port(RealTimeActivity live) {
        return live.findViewById(R.id.realtime_port);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> shown(WifiListActivity wifi) {
        ListView rows = (ListView) wifi.findViewById(R.id.camerawifilist_li);
        List<String> out = new ArrayList<String>();
        // Reads the adapter's items rather than the row views, so rows that are not laid out are
        // counted too.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add(((WiFiBean) rows.getAdapter().getItem(i)).getSavedWifiSSID());
        }
        return out;
    }

    /** Snapshots in the app's picture folder. */
    private static int photos() {
        // Breadth-first walk from the Image folder under the app's external files folder, counting
        // .jpg files at any depth.
        List<File> folders = new ArrayList<File>(Collections.singletonList(
                new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Image")));
        int n = 0;
        while (!folders.isEmpty()) {
            File[] files = folders.remove(0).listFiles();
            // listFiles gives null for a folder that does not exist yet, which counts as empty.
            for (File f : files == null ? new File[0] : files) {
                if (f.isDirectory()) {
                    folders.add(f);
                } else if (f.getName().endsWith(".jpg")) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Flow.waitFor(condition);
    }

    /** Flow.waitFor, for up to that many of its rounds (about 15 s each). */
    private static void waitFor(Callable<Boolean> condition, int rounds) throws Exception {
        // Retries Flow.waitFor until rounds attempts have timed out: with rounds 3, a third
        // AssertionError is thrown on and the first two are swallowed.
        for (int i = 1; ; i++) {
            try {
                Flow.waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == rounds) {
                    throw e;
                }
            }
        }
    }

    // ------------------------------------------------------------------ the stand-ins' state

    private static StandInCamera camera(String gid) {
        return StandInCamera.of(gid);
    }

    private Map<String, Object> camera() {
        // The camera's live record inside DeviceEndpoints' state for this test's server.
        return DeviceEndpoints.state(server.store()).device(CAMERA);
    }

    private Object field(String key) {
        synchronized (server.store()) {
            return camera().get(key);
        }
    }

    private void setField(String key, Object value) {
        synchronized (server.store()) {
            camera().put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> saved() {
        List<String> out = new ArrayList<String>();
        // WifiArray is a list of maps, each with a SavedWifiSSID.
        for (Map<String, Object> w : (List<Map<String, Object>>) field("WifiArray")) {
            out.add((String) w.get("SavedWifiSSID"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private String used() {
        for (Map<String, Object> w : (List<Map<String, Object>>) field("WifiArray")) {
            // Boolean.TRUE.equals also covers an entry with no Used key; the first used entry
            // wins, and null comes back when none is used.
            if (Boolean.TRUE.equals(w.get("Used"))) {
                return (String) w.get("SavedWifiSSID");
            }
        }
        return null;
    }
}
