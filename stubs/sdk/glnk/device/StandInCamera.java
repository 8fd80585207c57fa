// Stand-in for the IP camera at the far end of a GooLink channel (a plain device, not part of the SDK; glnk.client.GlnkChannel reaches it).
package glnk.device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import glnk.client.DataSourceListener2;

/**
 * One camera per GooLink ID, made when a channel first reaches it. Each time a channel logs on,
 * the camera takes its settings from the cloud (the stand-in server's CameraReport, at the address
 * the app uses: system property careservice.url), named by its GooLink ID: its password,
 * MessageKey and saved networks. It refuses channels while the cloud has it offline or the
 * password differs, and reports its networks and firmware there when they change.
 * <p>
 * Command channel: a command is 16 token bytes, 4 ASCII length digits and the Base64 text of the
 * AES/ECB/PKCS5 cipher (key: the MessageKey's UTF-8 bytes) of its JSON. The camera answers in the
 * same form {"Header":"200" or an error code,"MsgType":command,"Status":value}. After an
 * UPDATEIPCVERSION it takes half a second to download the file, pushes
 * {"Header":"FWDLFINISH","Status":0}, and installs the version once the app acknowledges
 * ({"Header":"200","RevMsgTYPE":"FWDLFINISH"}).
 * Audio/video channel: an H.264 frame every 200 ms (an I-frame every 2 s) and 40 ms of G.711
 * A-law silence every 40 ms.
 */
public final class StandInCamera {
    /** onDisconnected code when the camera cannot be reached (offline, unknown, wrong password). */
    public static final int UNREACHABLE = -10;
    private static final int MODE_P2P = 2;
    private static final String IP = "127.0.0.1";
    private static final int PORT = 1666;
    private static final long DOWNLOAD_MS = 500;
    private static final byte[] SPS_PPS = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1e, (byte) 0x95, (byte) 0xa0, 0x50, 0x1e,
            (byte) 0xd0, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    private static final byte[] IDR_SLICE = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33, (byte) 0xff};
    private static final byte[] SLICE = {0, 0, 0, 1, 0x41, (byte) 0x9a, 0x02, 0x0c, 0x0f};
    private static final Map<String, StandInCamera> CAMERAS = new HashMap<String, StandInCamera>();

    /** Every command frame the camera could read, in order, as a packet log shows them. */
    public final List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();

    private final String gid;
    /** Logons, commands and pushes, one at a time. */
    private final ScheduledExecutorService worker = daemon("StandInCamera");
    // From the cloud; changed on the worker only.
    private String password;
    private String messageKey;
    private JSONArray wifi = new JSONArray();
    /** Command channels in logon order; the first one holds the control right. */
    private final List<DataSourceListener2> viewers = new ArrayList<DataSourceListener2>();
    private final Map<DataSourceListener2, ScheduledExecutorService> streams =
            new HashMap<DataSourceListener2, ScheduledExecutorService>();
    private byte[] token = new byte[16];
    /** 2 smooth, 3 standard, 4 high. */
    private volatile int quality = 3;
    private volatile int angle;
    private volatile int talkBytes;
    private String downloaded;

    private StandInCamera(String gid) {
        this.gid = gid;
    }

    public static synchronized StandInCamera of(String gid) {
        StandInCamera camera = CAMERAS.get(gid);
        if (camera == null) {
            camera = new StandInCamera(gid);
            CAMERAS.put(gid, camera);
        }
        return camera;
    }

    public int quality() {
        return quality;
    }

    /** Pan angle in degrees, 0 = straight ahead. */
    public int angle() {
        return angle;
    }

    /** Bytes of talk-back audio the camera's speaker has played. */
    public int talkBytes() {
        return talkBytes;
    }

    // ------------------------------------------------------------------ what a channel does

    /** Logs a channel on: listener hears connected and authorised, or disconnected with UNREACHABLE. */
    public void connect(final DataSourceListener2 listener, final String channelPassword, final boolean audioVideo) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject me = report(new JSONObject());
                if (me == null || !me.optBoolean("IsOnline") || !password.equals(channelPassword)) {
                    listener.onDisconnected(UNREACHABLE);
                    return;
                }
                listener.onConnected(MODE_P2P, IP, PORT);
                listener.onAuthorized(1);
                if (audioVideo) {
                    stream(listener);
                } else {
                    viewers.add(listener);
                }
            }
        });
    }

    public void disconnect(final DataSourceListener2 listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                viewers.remove(listener);
                ScheduledExecutorService stream = streams.remove(listener);
                if (stream != null) {
                    stream.shutdownNow();
                }
            }
        });
    }

    /** The plug is pulled: every channel hears it is disconnected (logons work again afterwards). */
    public void unplug() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<DataSourceListener2> links = new ArrayList<DataSourceListener2>(viewers);
                links.addAll(streams.keySet());
                for (DataSourceListener2 link : links) {
                    disconnect(link);
                    link.onDisconnected(UNREACHABLE);
                }
            }
        });
    }

    public void command(final DataSourceListener2 from, final byte[] frame) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!viewers.contains(from) || frame.length < 20) {
                    return;
                }
                try {
                    int length = Integer.parseInt(new String(frame, 16, 4, StandardCharsets.US_ASCII));
                    byte[] body = Base64.getDecoder().decode(Arrays.copyOfRange(frame, 20, 20 + length));
                    String json = new String(aes(Cipher.DECRYPT_MODE, body), StandardCharsets.UTF_8);
                    frames.add(frame.clone());
                    token = Arrays.copyOf(frame, 16);
                    JSONObject reply = answer(from, new JSONObject(json));
                    if (reply != null) {
                        send(from, reply);
                    }
                } catch (RuntimeException | GeneralSecurityException | JSONException e) {
                    // Not a frame encrypted with this camera's key: a camera drops it.
                }
            }
        });
    }

    /** Pan/tilt: 3 turns left, 4 right, one 15° step per command; 0 stops. */
    public void ptz(int cmd) {
        if (cmd == 3) {
            angle = Math.max(-165, angle - 15);
        } else if (cmd == 4) {
            angle = Math.min(165, angle + 15);
        }
    }

    /** Talk-back starts; the camera answers status 0. */
    public void talk(final DataSourceListener2 listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                listener.onTalkingResp(0, 0, 1, 8000, 16);
            }
        });
    }

    public void talkAudio(byte[] data) {
        talkBytes += data.length;
    }

    // ------------------------------------------------------------------ commands

    private JSONObject answer(DataSourceListener2 from, JSONObject cmd) throws JSONException {
        String header = cmd.optString("Header");
        if ("200".equals(header)) {
            // The app acknowledges a push; after FWDLFINISH the camera installs what it fetched.
            if ("FWDLFINISH".equals(cmd.optString("RevMsgTYPE")) && downloaded != null) {
                report(new JSONObject().put("FVersion", Long.parseLong(downloaded)));
                downloaded = null;
            }
            return null;
        }
        JSONObject reply = new JSONObject().put("Header", "200").put("MsgType", header).put("Status", 0);
        switch (header) {
            case "INVITE":
            case "LOGINIPCINFO":
            case "IPCPTZQUERY":
            case "GETIPCHAVESDCARDSTATUE":
            case "IPCRECODERSTATUE":
                return reply;
            case "GETIPCISCONTROL":
                return viewers.indexOf(from) == 0 ? reply : reply.put("Header", "406");
            case "QUERYOLNUMBERS":
                return reply.put("Status", viewers.size());
            case "GETSTREAMCTRL":
                return reply.put("Status", quality);
            case "IPCPTZANGLEQUERY":
                return reply.put("Status", angle);
            case "SETSTREAMCTRL": {
                int wanted = cmd.optInt("StreamCtrl");
                if (viewers.indexOf(from) != 0) {
                    return reply.put("Header", "406");
                }
                if (wanted < 2 || wanted > 4) {
                    return reply.put("Header", "400");
                }
                quality = wanted;
                return reply.put("Status", wanted);
            }
            case "ADDSAVEDWIFI": {
                String ssid = cmd.optString("SavedWifiSSID");
                if (ssid.isEmpty()) {
                    return reply.put("Header", "246");
                }
                int id = 0;
                for (int i = 0; i < wifi.length(); i++) {
                    if (ssid.equals(wifi.getJSONObject(i).getString("SavedWifiSSID"))) {
                        return reply.put("Header", "210");
                    }
                    id = Math.max(id, wifi.getJSONObject(i).getInt("ID"));
                }
                JSONArray saved = new JSONArray(wifi.toString()).put(new JSONObject().put("ID", id + 1)
                        .put("SavedWifiSSID", ssid).put("SavedWifiPassword", cmd.optString("SavedWifiPassword"))
                        .put("Used", false));
                return report(new JSONObject().put("WifiArray", saved)) == null ? reply.put("Header", "500") : reply;
            }
            case "DELSAVEDWIFI":
            case "CHANGESAVEDWIFI": {
                int index = savedWifi(cmd.optInt("SavedWifiID", -1));
                if (index < 0) {
                    return reply.put("Header", "400");
                }
                JSONArray saved = new JSONArray(wifi.toString());
                if ("DELSAVEDWIFI".equals(header)) {
                    if (saved.getJSONObject(index).getBoolean("Used")) {
                        return reply.put("Header", "406");
                    }
                    saved.remove(index);
                } else {
                    // The camera joins the chosen network and logs on through it.
                    for (int i = 0; i < saved.length(); i++) {
                        saved.getJSONObject(i).put("Used", i == index);
                    }
                }
                return report(new JSONObject().put("WifiArray", saved)) == null ? reply.put("Header", "500") : reply;
            }
            case "UPDATEIPCVERSION": {
                if (downloaded != null) {
                    return reply.put("Header", "201");
                }
                final String version = cmd.optString("UpdateVersion");
                if (version.isEmpty() || cmd.optString("UpdateFileUrl").isEmpty()) {
                    return reply.put("Header", "246");
                }
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        downloaded = version;
                        for (DataSourceListener2 viewer : viewers) {
                            try {
                                send(viewer, new JSONObject().put("Header", "FWDLFINISH").put("Status", 0));
                            } catch (JSONException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }, DOWNLOAD_MS, TimeUnit.MILLISECONDS);
                return reply;
            }
            default:
                return reply.put("Header", "493");
        }
    }

    private int savedWifi(int id) throws JSONException {
        for (int i = 0; i < wifi.length(); i++) {
            if (wifi.getJSONObject(i).getInt("ID") == id) {
                return i;
            }
        }
        return -1;
    }

    private void send(DataSourceListener2 to, JSONObject message) {
        try {
            byte[] body = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE,
                    message.toString().getBytes(StandardCharsets.UTF_8)));
            byte[] frame = new byte[20 + body.length];
            System.arraycopy(token, 0, frame, 0, 16);
            System.arraycopy(String.format("%04d", body.length).getBytes(StandardCharsets.US_ASCII), 0, frame, 16, 4);
            System.arraycopy(body, 0, frame, 20, body.length);
            to.onIOCtrlByManu(frame);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(messageKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    // ------------------------------------------------------------------ audio and video

    private void stream(final DataSourceListener2 listener) {
        ScheduledExecutorService stream = daemon("StandInCamera-av");
        streams.put(listener, stream);
        final long start = System.currentTimeMillis();
        final int[] index = {0};
        stream.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                boolean iFrame = index[0] % 10 == 0;
                byte[] frame = iFrame ? concat(SPS_PPS, IDR_SLICE) : SLICE;
                listener.onVideoData(frame, index[0]++, (int) (System.currentTimeMillis() - start), iFrame);
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
        final byte[] silence = new byte[320];
        Arrays.fill(silence, (byte) 0xD5);
        stream.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                listener.onAudioData(silence, (int) (System.currentTimeMillis() - start));
            }
        }, 0, 40, TimeUnit.MILLISECONDS);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    // ------------------------------------------------------------------ the cloud

    /** Reports what changed (may be nothing) and takes over what the cloud holds; null when it cannot. */
    private JSONObject report(JSONObject changes) {
        try {
            changes.put("GoolinkID", gid);
            String cloud = System.getProperty("careservice.url", "https://careservice.example/care");
            HttpURLConnection http = (HttpURLConnection) new URL(cloud + "/api/CameraReport?App=Care").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = http.getOutputStream();
            out.write(("content=" + URLEncoder.encode(changes.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = http.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            if (!"1000".equals(reply.optString("ResultMessage"))) {
                return null;
            }
            JSONObject me = reply.getJSONObject("ReturnValue");
            password = me.getString("GoolinkPassword");
            messageKey = me.getString("MessageKey");
            wifi = me.optJSONArray("WifiArray") == null ? new JSONArray() : me.getJSONArray("WifiArray");
            return me;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static ScheduledExecutorService daemon(final String name) {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
