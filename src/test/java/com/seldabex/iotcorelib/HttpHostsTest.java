/*
 * Drives the iotcorelib client modules against a local CareServer and checks both their replies
 * and what the server stored. IoTEndpoints.state exposes the server's store maps (rds, records,
 * devices, groups), and the tests seed or read them only inside synchronized(server.store()). Each
 * request gets a fresh Reply, which records its callback's outcome as text and is polled with
 * waitFor until that text is set. IoTManager.init() is called before the RDS or net module is
 * fetched.
 */
package com.seldabex.iotcorelib;

import com.elvetec.newcare.StandInServer;
import com.seldabex.iotcorelib.device.IoTDeviceOperator;
import com.seldabex.iotcorelib.http.IoTNetListener;
import com.seldabex.iotcorelib.http.IoTNetModule;
import com.seldabex.iotcorelib.rds.IoTRDSListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import careserver.CareServer;
import careserver.IoTEndpoints;

import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Resource discovery, generic HTTP and the device cloud against the stand-in server, which the
 * build's iotcorelib.rds.url and iotcorelib.device.url settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHostsTest {
    /**
     * Shared by both device operators, so only the secret differs between the accepted and the
     * rejected group request.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";

    /**
     * Each test instance starts its own server, and hosts gives direct access to that server's
     * store.
     */
    private final CareServer server = StandInServer.start();
    private final IoTEndpoints.State hosts = IoTEndpoints.state(server.store());

    /** The reply of one request: the body, "fail <code>" or "error". */
    private static final class Reply implements IoTNetListener {
        /**
         * The field is volatile so that the polling test thread sees the value the callback
         * writes.
         */
        volatile String text;

        public void onSuccess(String resp) { text = resp; }
        public void onFail(int code, String message) { text = "fail " + code; }
        public void onError() { text = "error"; }

        /**
         * Returns as soon as any callback has set text, so a Reply is good for one request only; a
         * reused one would return the earlier text at once.
         */
        String get() throws Exception {
            waitFor(() -> text != null);
            return text;
        }

        /**
         * A "fail" or "error" text is not valid JSON, so the JSONObject constructor throws and the
         * test fails.
         */
        Object value() throws Exception {
            return new JSONObject(get()).get("returnValue");
        }
    }

    @Test
    public void resourceDiscoveryListsTheBrokersTheServerHolds() throws Exception {
        Map<String, Object> broker = new LinkedHashMap<>();
        broker.put("serverIp", "127.0.0.1");
        broker.put("websocketPort", "9083");
        broker.put("mqttPort", "9883");
        List<String> expected = new ArrayList<>();
        synchronized (server.store()) {
            hosts.rds.get("message-pub").add(broker);
            for (Object a : hosts.rds.get("message-pub")) {
                expected.add(((Map<?, ?>) a).get("serverIp") + ":" + ((Map<?, ?>) a).get("mqttPort"));
            }
        }
        final List<Object> got = new ArrayList<>();
        IoTManager.init();
        // A failure is stored as an Integer error code, which can never equal the expected list.
        IoTManager.getIoTRDSModule().getMessageUrlList(new IoTRDSListener() {
            public void onSuccess(ArrayList<String> urls) { got.add(urls); }
            public void onError(int errorCode) { got.add(errorCode); }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals(expected, got.get(0));
        assertTrue(expected.contains("127.0.0.1:9883"));
    }

    @Test
    public void getPostFormAndJsonPutDeleteAndFileUpload() throws Exception {
        // Each path under /iot/kv/ names one record in hosts.records.
        String base = "http://127.0.0.1:" + server.port() + "/iot/kv/";
        IoTManager.init();
        IoTNetModule net = IoTManager.getIoTNetModule();
        HashMap<String, Object> header = new HashMap<>();
        header.put("X-Trace", "t1");

        Reply r = new Reply();
        // The last argument false sends a form body, and returnValue echoes the stored lamp
        // record.
        net.reqPostMethod(base + "lamp", header, map("color", "red"), r, false);
        assertEquals("{\"color\":\"red\"}", r.value().toString());
        // The PUT merges size into lamp rather than replacing it, which is why the following GET
        // shows both keys.
        net.reqPutMethod(base + "lamp", null, map("size", "L"), r = new Reply());
        r.get();
        net.reqGetMethod(base + "lamp", header, r = new Reply());
        assertEquals("{\"color\":\"red\",\"size\":\"L\"}", r.value().toString());

        HashMap<String, Object> json = map("tags", new ArrayList<>(Arrays.asList("a", "b")));
        json.put("n", 3L);
        json.put("on", true);
        // The true flag sends a JSON body, so the types survive: the store holds 3 as a Long, true
        // as a Boolean and tags as a list.
        net.reqPostMethod(base + "plug", null, json, r = new Reply(), true);
        r.get();
        File dir = Files.createTempDirectory("upload").toFile();
        Files.write(new File(dir, "note.txt").toPath(), "hello 你好".getBytes(StandardCharsets.UTF_8));
        // Uploads dir/note.txt as the multipart field "file" along with an owner field; the store
        // keeps the file's name and its text decoded as UTF-8.
        net.postFile(base + "note", dir.getPath(), "note.txt", "file", null, map("owner", "u1001"), r = new Reply());
        r.get();
        synchronized (server.store()) {
            Map<String, Object> plug = hosts.records.get("plug");
            assertEquals(Arrays.asList(3L, true, Arrays.asList("a", "b")), Arrays.asList(plug.get("n"), plug.get("on"), plug.get("tags")));
            Map<String, Object> note = hosts.records.get("note");
            assertEquals("{filename=note.txt, text=hello 你好}", note.get("file").toString());
            assertEquals("u1001", note.get("owner"));
        }

        net.reqDeleteMethod(base + "lamp", null, map("reason", "done"), r = new Reply());
        r.get();
        net.reqGetMethod(base + "lamp", null, r = new Reply());
        // After the delete, reading lamp fails with HTTP 400 rather than returning an empty
        // record.
        assertEquals("fail 400", r.get());

        // A delete with no body, and a JSON string value holding quotes.
        net.reqDeleteMethod(base + "note", null, null, r = new Reply());
        assertEquals("u1001", ((JSONObject) r.value()).getString("owner"));
        // Quotes inside a JSON string value arrive escaped and are read back unchanged.
        net.reqPostMethod(base + "quote", null, map("text", "say \"hi\""), r = new Reply(), true);
        assertEquals("say \"hi\"", ((JSONObject) r.value()).getString("text"));
    }

    @Test
    public void cloudGroupsBindDevicesTakeCommandsAndGiveTokens() throws Exception {
        IoTDeviceOperator lamp = new IoTDeviceOperator("D100", APP_ID, "app-secret-1", "");
        Reply r = new Reply();
        // Creating the group returns its gid, which the bind and search calls then need.
        lamp.postGroups("bedroom", "lights", r);
        String gid = ((JSONObject) r.value()).getString("gid");
        lamp.postBindGroup(gid, new ArrayList<>(Arrays.asList("D100", "D200")), r = new Reply());
        r.get();
        lamp.postSearchGroup(gid, r = new Reply());
        assertEquals("[\"D100\",\"D200\"]", ((JSONObject) r.value()).getJSONArray("dids").toString());

        // postCmd appends to D100's cmds list, so the newest entry is the last one, carrying the
        // content and a Long timestamp.
        lamp.postCmd("on", "lamp", r = new Reply());
        r.get();
        synchronized (server.store()) {
            List<?> cmds = (List<?>) hosts.devices.get("D100").get("cmds");
            Map<?, ?> last = (Map<?, ?>) cmds.get(cmds.size() - 1);
            assertEquals("on", last.get("cmdcontent"));
            assertTrue(last.get("ts") instanceof Long);
        }
        lamp.postDeviceToken(new ArrayList<>(Arrays.asList("D200")), r = new Reply());
        // The reply holds one did/token pair for each requested device id.
        assertEquals("[{\"did\":\"D200\",\"token\":\"dev-token-D200\"}]", r.value().toString());

        // With a wrong secret, the server answers 400 and creates no group named x.
        new IoTDeviceOperator("D100", APP_ID, "wrong", "").postGroups("x", "y", r = new Reply());
        assertEquals("fail 400", r.get());
        synchronized (server.store()) {
            assertFalse(hosts.groups.values().toString().contains("name=x"));
        }
    }

    /**
     * Builds a one-entry HashMap, since the module methods take HashMap parameters.
     */
    private static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }
}
