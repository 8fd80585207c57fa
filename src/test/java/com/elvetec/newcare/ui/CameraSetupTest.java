/*
 * Drives camera Wi-Fi set-up end to end, screen by screen, against the server from
 * StandInServer.start() and a camera process from SetupCamera. The helpers form one chain:
 * addCamera binds the camera by QR text, homeWifi picks or types the network, and connect joins
 * the camera's access point. Each test then opens the outcome screen with Flow.open. The screens
 * share static state in CFLConfig (camera, ssid1, pass1) and Config.SETUP_PORT. Device records
 * live in the server's store and are read or changed only while holding the store's lock.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

import careserver.CareServer;
import careserver.DeviceEndpoints;
import careserver.SetupCamera;

import static com.elvetec.newcare.Flow.loggedIn;
import static com.elvetec.newcare.Flow.next;
import static com.elvetec.newcare.Flow.open;
import static com.elvetec.newcare.Flow.type;
import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera Wi-Fi set-up, from a person's devices (DeviceBindingActivity), against the stand-in server
 * and the stand-in camera (careserver.SetupCamera) on this machine. u1001 adds the spare camera
 * C300100002 for u1002 by its QR code; C300100003 is u1001's own, its set-up left unfinished. The
 * cameras reach the Wi-Fi "HomeWiFi" (password home12345).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSetupTest {

    /**
     * This ID is typed into the QR capture screen as "CARECAMERA-" followed by the ID, and its
     * device record is checked afterwards.
     */
    private static final String NEW_CAMERA = "C300100002";
    /**
     * Static, so SetupCamera.start runs once for the whole class even though setUp runs before
     * every test.
     */
    private static boolean cameraStarted;
    private CareServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        if (!cameraStarted) {
            SetupCamera.start(server, Config.SETUP_PORT);
            cameraStarted = true;
        }
    }

    @Test
    public void bindsACameraByItsQrCode() throws Exception {
        addCamera();
        assertEquals(NEW_CAMERA, CFLConfig.camera.getCameraID());
        assertEquals("CareCam-0002", CFLConfig.camera.getCameraSSID());
        assertEquals("CamMsgKey0000002", CFLConfig.camera.getMessageKey());
        // The store is locked for these reads, as every store access in this class is, because the
        // server changes the records while the app's requests are handled.
        synchronized (server.store()) {
            // The binding records the cared-for person 1002 as owner and u1001, who scanned the
            // code, as binding user. Set-up stays incomplete until Wi-Fi is handed over.
            assertEquals(1002, num(camera(NEW_CAMERA).get("OwnerUserID")));
            assertEquals(1001, num(camera(NEW_CAMERA).get("BandingUserID")));
            assertEquals(false, camera(NEW_CAMERA).get("SetWifiCompleted"));
        }
    }

    @Test
    public void givesTheCameraTheHomeWifiFromTheScannedList() throws Exception {
        CameraStablishConnectionActivity connecting = connect(homeWifi(addCamera(), true, "home12345"));
        // The countdown field is set before the screen is opened. With the right password, 4 leads
        // to the success screen; the failure tests use 64.
        connecting.timecount = 4;
        CameraSetWiFiSuccessActivity done = open(connecting, CameraSetWiFiSuccessActivity.class);
        assertEquals("HomeWiFi", CFLConfig.ssid1);
        // The camera reports success to the server on its own schedule, so the SetWifiCompleted
        // flag is polled.
        waitFor(() -> setUp(NEW_CAMERA));
        done.findViewById(R.id.banding_camera_success_back).performClick();
        assertShownSetUp(done);
    }

    @Test
    public void givesTheCameraTheHomeWifiTypedIn() throws Exception {
        CameraStablishConnectionActivity connecting = connect(homeWifi(addCamera(), false, "home12345"));
        connecting.timecount = 4;
        PeoSetWFiSucessActivity done = open(connecting, PeoSetWFiSucessActivity.class);
        waitFor(() -> setUp(NEW_CAMERA));
        done.findViewById(R.id.proset_wifi_sucess_ok).performClick();
        assertShownSetUp(done);
    }

    @Test
    public void checksTheWifiNameAndPassword() throws Exception {
        // An empty scan list means the selection screens start with no networks shown.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Collections.<ScanResult>emptyList());
        // The scan-list screen and the typed-in screen share their validation. Their SSID and
        // password fields use different IDs, which the fields table lines up by index s.
        Activity[] screens = {Robolectric.buildActivity(ByCameraSeletWiFiActivity.class).setup().get(),
                Robolectric.buildActivity(ByCameraSeletWiFiPreSetActivity.class).setup().get()};
        int[][] fields = {{R.id.Camera_selectWF_SSID_ets, R.id.Camera_selectWF_pass_ets},
                {R.id.Camera_selectWF_SSID_et, R.id.Camera_selectWF_pass_et}};
        // Each row holds an SSID, a password and the toast expected. The rows cover a Chinese
        // name, an emoji, a 33-character name, a 7-character password and a non-ASCII password.
        String[][] refused = {{"家里的WiFi", "home12345", "wifi格式错误"},
                {"Home\uD83D\uDE00", "home12345", "wifi格式错误"},
                {"HomeWiFi-0123456789-0123456789-XY", "home12345", "wifi名称过长"},
                {"HomeWiFi", "home123", "请输入8-63位字节"},
                {"HomeWiFi", "家里密码12345678", "密码格式错误"}};
        for (int s = 0; s < screens.length; s++) {
            Activity screen = screens[s];
            for (String[] c : refused) {
                // Clears old toasts so the assertion sees only the one from this attempt.
                ShadowToast.reset();
                type(screen, fields[s][0], c[0]);
                type(screen, fields[s][1], c[1]);
                screen.findViewById(R.id.Camera_selectWF_goto).performClick();
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
                // A refused entry must not start any named screen.
                assertNull(nextScreen(screen));
            }
            // An open network: no password, once the user confirms.
            type(screen, fields[s][0], "OpenNet");
            type(screen, fields[s][1], "");
            screen.findViewById(R.id.Camera_selectWF_goto).performClick();
            // An empty password opens a confirmation dialog, and only its positive button moves on
            // with an open network.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            open(screen, SelectDeviceWiFiActivity.class);
            assertEquals("OpenNet", CFLConfig.ssid1);
            assertEquals("", CFLConfig.pass1);
        }
    }

    @Test
    public void aCameraStillOfflineAfterTheWaitAsksAboutItsLight() throws Exception {
        CameraStablishConnectionActivity connecting = connect(homeWifi(addCamera(), true, "wrong-password"));
        // With a wrong password the camera never comes online, and 64 lets the countdown run to
        // the exception screen.
        connecting.timecount = 64;
        CameraSetWiFiExptionActivity light = open(connecting, CameraSetWiFiExptionActivity.class);

        // The exception screen's three buttons are each tried in turn. This one re-checks the
        // camera and, while it is offline, only shows a toast.
        light.findViewById(R.id.Camera_expctioin_lv).performClick();
        waitFor(() -> "摄像头连网失败，请重新确认摄像头指示灯".equals(ShadowToast.getTextOfLatestToast()));
        light.findViewById(R.id.Camera_expctioin_hcl).performClick();
        CameraSetWiFiFailActivity steady = open(light, CameraSetWiFiFailActivity.class);
        steady.findViewById(R.id.banding_camera_fail_Reconnect).performClick();
        open(steady, ByCameraSeletWiFiActivity.class);

        light.findViewById(R.id.Camera_expctioin_hss).performClick();
        final CameraSetWiFiFailActivity2 blinking = open(light, CameraSetWiFiFailActivity2.class);
        blinking.findViewById(R.id.setwififail2_flush).performClick();
        // The re-check is done once its progress dialog closes. The camera is still offline, so no
        // screen may follow.
        waitFor(() -> !blinking.progress.isShowing());
        assertNull(nextScreen(blinking));
        // The camera gets onto the network later on its own.
        synchronized (server.store()) {
            // Marks the camera online directly in its stored record, which is the map camera()
            // returns, so the next checks find it online.
            camera(NEW_CAMERA).put("IsOnline", true);
        }
        blinking.findViewById(R.id.setwififail2_flush).performClick();
        open(blinking, CameraSetWiFiSuccessActivity.class);
        // With the camera now online, the same button that only showed a toast leads to success.
        light.findViewById(R.id.Camera_expctioin_lv).performClick();
        open(light, CameraSetWiFiSuccessActivity.class);
        waitFor(() -> setUp(NEW_CAMERA));

        // Typed in: the failure screen leads back to typing.
        connecting = connect(homeWifi(addCamera(), false, "wrong-password"));
        connecting.timecount = 64;
        ProSetWiFiFailActivity failed = open(connecting, ProSetWiFiFailActivity.class);
        failed.findViewById(R.id.proset_wifi_fail_ok).performClick();
        open(failed, ByCameraSeletWiFiPreSetActivity.class);
        synchronized (server.store()) {
            // The flag, which was true earlier in this test, reads false after the camera was
            // added again.
            assertEquals(false, camera(NEW_CAMERA).get("SetWifiCompleted"));
        }
    }

    @Test
    public void aNetworkOutOfTheCamerasReachFailsAtOnce() throws Exception {
        // The camera cannot reach the network named "other", so the failure screen comes with no
        // countdown set.
        CameraSetWiFiFailActivity3 scanned = open(connect(homeWifi(addCamera(), true, "other", "home12345")),
                CameraSetWiFiFailActivity3.class);
        scanned.findViewById(R.id.banding_camera_fail3_Reconnect).performClick();
        open(scanned, ByCameraSeletWiFiActivity.class);

        ProSetWiFiFailActivity typed = open(connect(homeWifi(addCamera(), false, "other", "home12345")),
                ProSetWiFiFailActivity.class);
        typed.findViewById(R.id.proset_wifi_fail_back).performClick();
        open(typed, ByCameraSeletWiFiPreSetActivity.class);

        // A camera whose set-up port the phone can't reach fails the same way.
        int port = Config.SETUP_PORT;
        // Binds a free port and closes it at once, so the phone's set-up connection finds nothing
        // listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.SETUP_PORT = closed.getLocalPort();
        }
        try {
            open(connect(homeWifi(addCamera(), true, "home12345")), CameraSetWiFiFailActivity3.class);
        } finally {
            Config.SETUP_PORT = port;
        }
    }

    @Test
    public void resumesOrDeletesACameraWhoseSetUpWasNotFinished() throws Exception {
        // u1001's own device list, which holds the seeded camera C300100003 with its set-up
        // unfinished.
        final DeviceBindingActivity list = devicesOf(1001);
        assertEquals("未完成设置", text(row(list, "C300100003"), R.id.device_list_item_dl));

        tap(list, "C300100003");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The positive button resumes set-up. It loads the camera's ID, SSID, password and message
        // key into CFLConfig.camera before opening Wi-Fi selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        open(list, CameraSelectWiFiActivity.class);
        assertEquals("C300100003", CFLConfig.camera.getCameraID());
        assertEquals("CareCam-0003", CFLConfig.camera.getCameraSSID());
        assertEquals("cam00003", CFLConfig.camera.getCameraPassword());
        assertEquals("CamMsgKey0000003", CFLConfig.camera.getMessageKey());

        tap(list, "C300100003");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The negative button deletes the camera. Its row must disappear, and the server sets its
        // owner to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        waitFor(() -> row(list, "C300100003") == null);
        synchronized (server.store()) {
            assertEquals(0, num(camera("C300100003").get("OwnerUserID")));
        }
    }

    // ------------------------------------------------------------------ the screens on the way

    /** u1001 opens his mother's devices, adds a camera and scans its QR code. */
    private CameraSelectWiFiActivity addCamera() throws Exception {
        // Adds the camera from person 1002's devices, so 1002 becomes the owner while u1001 does
        // the binding.
        DeviceBindingActivity list = devicesOf(1002);
        list.findViewById(R.id.device_binding_add).performClick();
        AddDeviceActivity add = open(list, AddDeviceActivity.class);
        add.findViewById(R.id.banding_shexiang).performClick();
        BindCameraPromptActivity prompt = open(add, BindCameraPromptActivity.class);
        prompt.findViewById(R.id.banding_camera_prompt_sao).performClick();
        CaptureActivity scan = open(prompt, CaptureActivity.class);
        // Types the QR text into the capture screen's input rather than scanning an image.
        type(scan, R.id.capture_input, "CARECAMERA-" + NEW_CAMERA);
        scan.findViewById(R.id.capture_input_ok).performClick();
        return open(scan, CameraSelectWiFiActivity.class);
    }

    private static SelectDeviceWiFiActivity homeWifi(CameraSelectWiFiActivity select, boolean scanned, String password)
            throws Exception {
        return homeWifi(select, scanned, "HomeWiFi", password);
    }

    /** Picks the network from the phone's scan list, or types it in, and gives its password. */
    private static SelectDeviceWiFiActivity homeWifi(CameraSelectWiFiActivity select, boolean scanned, String ssid,
                                                     String password) throws Exception {
        if (scanned) {
            // The phone's scan results hold only this one network, so the list shows just the
            // given SSID.
            ScanResult found = new ScanResult();
            found.SSID = ssid;
            shadowOf(wifi(select)).setScanResults(Collections.singletonList(found));
            select.findViewById(R.id.fujin).performClick();
            ByCameraSeletWiFiActivity pick = open(select, ByCameraSeletWiFiActivity.class);
            ListView networks = (ListView) pick.findViewById(R.id.select_wifi_list);
            networks.performItemClick(null, 1, 1);
            type(pick, R.id.Camera_selectWF_pass_ets, password);
            pick.findViewById(R.id.Camera_selectWF_goto).performClick();
            return open(pick, SelectDeviceWiFiActivity.class);
        }
        select.findViewById(R.id.yuzhi).performClick();
        ByCameraSeletWiFiPreSetActivity typed = open(select, ByCameraSeletWiFiPreSetActivity.class);
        type(typed, R.id.Camera_selectWF_SSID_et, ssid);
        type(typed, R.id.Camera_selectWF_pass_et, password);
        typed.findViewById(R.id.Camera_selectWF_goto).performClick();
        return open(typed, SelectDeviceWiFiActivity.class);
    }

    /** In the system settings the phone joins the camera's own access point, then comes back. */
    private static CameraStablishConnectionActivity connect(SelectDeviceWiFiActivity ap) throws Exception {
        // The access-point screen must name the camera's own SSID, taken from the binding.
        assertEquals(CFLConfig.camera.getCameraSSID(), text(ap.getWindow().getDecorView(), R.id.select_deviceWiFi_name));
        ap.findViewById(R.id.select_deviceWiFi_gotoset).performClick();
        // Captures the settings intent started for a result. Setting the connection info to the
        // camera's SSID then acts as the user joining it, and the cancelled result acts as the
        // user pressing back.
        Intent settings = shadowOf(ap).getNextStartedActivityForResult().intent;
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(CFLConfig.camera.getCameraSSID());
        shadowOf(wifi(ap)).setConnectionInfo(joined);
        shadowOf(ap).receiveResult(settings, Activity.RESULT_CANCELED, null);
        return open(ap, CameraStablishConnectionActivity.class);
    }

    /** The device list the success screens lead back to shows the camera set up. */
    private void assertShownSetUp(Activity done) throws Exception {
        Intent back = next(done);
        assertEquals(DeviceBindingActivity.class.getName(), back.getComponent().getClassName());
        // The success screens must clear the stack back to the existing device list.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        final DeviceBindingActivity list = Robolectric.buildActivity(DeviceBindingActivity.class, back).setup().get();
        waitFor(() -> row(list, NEW_CAMERA) != null);
        // A camera that is fully set up shows an empty status, where an unfinished one shows
        // "未完成设置".
        assertEquals("", text(row(list, NEW_CAMERA), R.id.device_list_item_dl));
    }

    /** The next screen started, if any (the system's permission request aside). */
    private static Intent nextScreen(Activity a) {
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static WifiManager wifi(Activity a) {
        return (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Logs in as u1001 first. For 1001 the list gets the logged-in user's info from
     * HomeFragmentNew under "values"; any other person is passed under "value" with only
     * careUserID set.
     */
    private static DeviceBindingActivity devicesOf(int personID) throws Exception {
        loggedIn("u1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindingActivity.class);
        if (personID == 1001) {
            intent.putExtra("values", HomeFragmentNew.getLoginUserInfoReturnValue);
        } else {
            GetCareUserSetInfoRetuenValue person = new GetCareUserSetInfoRetuenValue();
            person.setCareUserID(personID);
            intent.putExtra("value", person);
        }
        final DeviceBindingActivity list = Robolectric.buildActivity(DeviceBindingActivity.class, intent).setup().get();
        // The list's adapter is set only after the server's answer arrives.
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    private static void tap(DeviceBindingActivity list, String deviceID) {
        // Resets dialogs so the caller's getLatestDialog sees only the dialog this tap opens.
        ShadowDialog.reset();
        for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
            if (deviceID.equals(((GetCareUserDevicesResuletBean) list.listView.getAdapter().getItem(i)).getDeviceID())) {
                list.listView.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Builds a fresh view from the adapter for the matching item, so the text shows current data.
     * Returns null if there is no adapter yet or the ID is not listed.
     */
    private static View row(DeviceBindingActivity list, String deviceID) {
        ListView rows = list.listView;
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (deviceID.equals(((GetCareUserDevicesResuletBean) rows.getAdapter().getItem(i)).getDeviceID())) {
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private boolean setUp(String cameraID) {
        synchronized (server.store()) {
            return Boolean.TRUE.equals(camera(cameraID).get("SetWifiCompleted"));
        }
    }

    /**
     * Returns the live stored record, so put calls on it change the server's state.
     */
    private Map<String, Object> camera(String cameraID) {
        return DeviceEndpoints.state(server.store()).device(cameraID);
    }

    /**
     * Casts through Number so the check works whatever numeric type the store holds.
     */
    private static int num(Object o) {
        return ((Number) o).intValue();
    }
}
