/*
 * Checks the Wi-Fi device module and the TCP helper against a local WifiDevice that answers UDP
 * searches and serves one TCP connection. The first test runs search, connect, receive, a failed
 * and a successful Wi-Fi bind, disconnect and discovery, with a listener that records each
 * callback as text. The second test feeds framed packages to the TCP helper, split across reads
 * and joined within one read, and checks that each one arrives whole and in order. Network
 * callbacks come in on other threads, so every step polls with waitFor until the event it expects
 * shows up.
 */
package com.seldabex.iotcorelib.device;

import android.app.Activity;

import com.seldabex.iotcorelib.IoTManager;
import com.seldabex.iotcorelib.util.IoTProtocolUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import iotdevice.WifiDevice;

import static com.elvetec.newcare.Flow.waitFor;
import static iotdevice.WifiDevice.frame;
import static org.junit.Assert.assertEquals;

/** The Wi-Fi device job against the stand-in device on this machine (UDP search, TCP service). */
@RunWith(RobolectricTestRunner.class)
public class WifiDeviceTest {

    /** Lets bindService create and bind the library's IoTTCPClient, as Android does. */
    @BeforeClass
    public static void bindRealServices() {
        // Set before the Robolectric runner builds the test environment, so that bindService
        // inside the library creates and binds the real service.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindStandInServices() {
        // Cleared after the class, so later test classes go back to the default service binding.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The listener's calls, as text. */
    private static class Events implements IoTConnectListener {
        /**
         * Synchronized because the library's threads add to the list while the test thread reads
         * it through waitFor.
         */
        final List<String> list = Collections.synchronizedList(new ArrayList<String>());

        public void onWifiConnected() { list.add("wifi"); }
        public void onConnectSuccess(int what) { list.add("success " + what); }
        public void onConnectFail(int errorCode) { list.add("fail " + errorCode); }
        public void onDisconnect() { list.add("disconnect"); }
        public void onTimeout() { list.add("timeout"); }
        public void onError(String message) { list.add("error " + message); }
        public void onReceiveMessage(byte[] bytes) { list.add("message " + new String(bytes, StandardCharsets.UTF_8)); }
    }

    @Test
    public void searchConnectReceiveBindWifiDisconnectAndDiscover() throws Exception {
        HashMap<String, String> reach = new HashMap<>();
        reach.put("home", "pass1234");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Events events = new Events();
        // try-with-resources closes the device's UDP and TCP sockets at the end, which frees UDP
        // port 9999 for later runs.
        try (final WifiDevice device = new WifiDevice("DEV-1", reach)) {
            IoTManager.init();
            IoTDeviceModule module = IoTManager.getIoTDeviceModule(activity);
            module.setOnIoTConnectListener(events);
            module.startSearch("DEV-1");
            // Both the callback and the device's own view are awaited, so the device is known to
            // hold the connection before the test calls send on it.
            waitFor(() -> events.list.contains("success 1") && device.connected());

            device.send(frame("DATA", "t=21".getBytes(StandardCharsets.UTF_8)));
            waitFor(() -> events.list.contains("message t=21"));
            // A FAIL frame whose JSON code is 7 is expected to reach onConnectFail(7).
            device.send(frame("FAIL", "{\"code\":7}".getBytes(StandardCharsets.UTF_8)));
            waitFor(() -> events.list.contains("fail 7"));
            // The wrong password makes the device acknowledge with a CACK and then reply LIST with
            // result "fail". The final list expects "message 1" from the CACK body followed by
            // "fail 302".
            module.bindWifi("home", "wrong");
            waitFor(() -> events.list.contains("fail 302"));
            module.disconnect();
            waitFor(() -> !device.connected());

            // A new connection for the bind that succeeds: the device then leaves for the network.
            IoTManager.init();
            // After init, a new module is fetched and the listener is set again, because the
            // earlier module is disconnected.
            module = IoTManager.getIoTDeviceModule(activity);
            module.setOnIoTConnectListener(events);
            module.startSearch("DEV-1");
            // The six events are success 1, message t=21, fail 7, message 1, fail 302 and the new
            // success 1, so reaching size 6 means the second connection is up.
            waitFor(() -> events.list.size() == 6 && device.connected());
            module.bindWifi("home", "pass1234");
            // After a successful bind the test expects the "wifi" callback and the connection to
            // close, and the device records "home" as joined.
            waitFor(() -> events.list.contains("wifi") && !device.connected());
            assertEquals("home", device.joined);

            module.discoveryDevice(10);
            waitFor(() -> events.list.contains("success 0"));

            // With the reply port taken nothing goes out, and discovery runs out its time.
            try (DatagramSocket taken = new DatagramSocket(9998)) {
                // A direct helper is used so that onFail can be watched for the timeout code,
                // which the final list expects as "fail 6".
                new IoTUDPHelper("DEV-1").startDiscovery(5, new IoTUDPHelper.OnSearcherListener() {
                    public void onFind(String deviceIp, int devicePort, String deviceId) { events.list.add("found"); }
                    public void onFail(int errorCode) { events.list.add("fail " + errorCode); }
                });
                waitFor(() -> events.list.contains("fail " + IoTDeviceConstant.CODE_NETWORK_FINDDEVICE_TIMEOUT));
            }
        }
        // The final order and count must match exactly, so an extra or repeated callback fails the
        // test.
        assertEquals(Arrays.asList("success 1", "message t=21", "fail 7", "message 1", "fail 302",
                "success 1", "message 1", "wifi", "success 0", "fail 6"), events.list);
    }

    @Test
    public void packagesSplitAcrossReadsAndJoinedInOneReadAreAllDelivered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());
        try (final WifiDevice device = new WifiDevice("DEV-2", new HashMap<String, String>())) {
            IoTTCPHelper helper = new IoTTCPHelper(activity);
            helper.addReceivedListener(new IoTReceiveListener() {
                public void onReceiveWifiList(String result, ArrayList<HashMap<String, String>> wifi) { }
                public void onSuccess() { got.add("connected"); }
                public void onFail(int code) { got.add("fail " + code); }
                public void onAuth(String key) { }
                public void onError(int code) { got.add("error " + code); }
                public void onMessage(byte[] bytes) { got.add(new String(bytes, StandardCharsets.UTF_8)); }
                public void onTimeout() { }
            });
            // The helper connects straight to the device's loopback TCP port without a UDP search,
            // and onSuccess marks the link as up.
            helper.connect("127.0.0.1", device.tcpPort());
            waitFor(() -> got.contains("connected"));

            byte[][] m = new byte[5][];
            // Each frame is 2+4+4+2+2 = 14 bytes, so copyOf(m[2], 12) holds m3's header and body
            // but not its 2 CRC bytes.
            for (int i = 0; i < 5; i++) m[i] = frame("DATA", ("m" + (i + 1)).getBytes(StandardCharsets.UTF_8));
            // m1 and m2 whole plus the head of m3; then the rest of m3, m4 and m5.
            device.send(IoTProtocolUtil.concatAll(m[0], m[1], Arrays.copyOf(m[2], 12)));
            // Three entries are "connected", m1 and m2, so m3 must be held back until its last
            // bytes arrive.
            waitFor(() -> got.size() == 3);
            // The rest of m3 is its 2 CRC bytes, and m4 and m5 follow in the same write.
            device.send(IoTProtocolUtil.concatAll(Arrays.copyOfRange(m[2], 12, m[2].length), m[3], m[4]));
            waitFor(() -> got.size() == 6);
            // Two packages of different lengths in one read; then one longer than a read.
            device.send(IoTProtocolUtil.concatAll(frame("DATA", "a".getBytes(StandardCharsets.UTF_8)),
                    frame("DATA", "bcd".getBytes(StandardCharsets.UTF_8))));
            // The frames are 13 and 15 bytes long, and both must come out of one read.
            waitFor(() -> got.size() == 8);
            // A 5000-byte body makes a 5012-byte frame.
            device.send(frame("DATA", "x".repeat(5000).getBytes(StandardCharsets.UTF_8)));
            waitFor(() -> got.size() == 9);
            helper.disconnect();
        }
        // Every body must arrive exactly once and in the order it was sent.
        assertEquals(Arrays.asList("connected", "m1", "m2", "m3", "m4", "m5", "a", "bcd", "x".repeat(5000)), got);
    }
}
