// Stand-in for a camera in Wi-Fi set-up mode (its own access point, where the app opens a socket), for runs and tests on this machine.
package careserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Listens on 127.0.0.1 and takes one frame per connection, as the app's CameraStablishConnectionActivity
 * sends it: 16 token bytes, 4 ASCII length digits, then Base64 text of AES/ECB/PKCS5 (key = the
 * camera's MessageKey as UTF-8 bytes) of {"Type":"Wifi","WBID":CameraID,"WifiCommand":{"OrderID",
 * "ReqContent":{"SSID","PassPhrase"}},"WifiSetType"}. It stands for whichever camera of the store's
 * devices the body decrypts for, and answers in the same frame {"RespCode":"1000"} when the SSID is a
 * network in its reach (the seed's "cameraWifi": [{SSID, Password}]), "8000" when not. It leaves its
 * old network and, when the password is right too, joins the new one: it tells the server it is
 * online (the camera's IsOnline).
 */
public final class SetupCamera {
    private final ServerSocket socket;
    private final Store store;

    private SetupCamera(Store store, int port) throws IOException {
        this.store = store;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the camera, answering on 127.0.0.1 at port for as long as the process runs. */
    public static void start(CareServer server, int port) throws IOException {
        Thread t = new Thread(new SetupCamera(server.store(), port)::serve, "setup-camera");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (true) {
            try (Socket s = socket.accept()) {
                answer(s);
            } catch (IOException | RuntimeException | GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void answer(Socket s) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] token = new byte[16];
        in.readFully(token);
        byte[] length = new byte[4];
        in.readFully(length);
        byte[] body = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII))];
        in.readFully(body);
        byte[] sealed = Base64.getDecoder().decode(body);
        Map<String, Object> camera = null;
        Map<String, Object> request = null;
        synchronized (store) {
            for (Map<String, Object> d : DeviceEndpoints.state(store).devices) {
                Object key = d.get("MessageKey");
                if (key == null) continue;
                try {
                    Object json = Json.parse(new String(aes(Cipher.DECRYPT_MODE, key.toString(), sealed), StandardCharsets.UTF_8));
                    if (json instanceof Map && d.get("DeviceID").equals(((Map<String, Object>) json).get("WBID"))) {
                        camera = d;
                        request = (Map<String, Object>) json;
                        break;
                    }
                } catch (GeneralSecurityException | IllegalArgumentException wrongKey) {
                    // another camera's frame
                }
            }
            if (camera == null) throw new GeneralSecurityException("no camera's key opens the frame");
        }
        Map<String, Object> content = (Map<String, Object>) ((Map<String, Object>) request.get("WifiCommand")).get("ReqContent");
        Map<String, Object> network = network(String.valueOf(content.get("SSID")));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("RespCode", network == null ? "8000" : "1000");
        byte[] sealedReply = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, camera.get("MessageKey").toString(),
                Json.write(reply).getBytes(StandardCharsets.UTF_8)));
        // One write: the app takes the frame from a single read.
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(token);
        frame.write(String.format("%04d", sealedReply.length).getBytes(StandardCharsets.US_ASCII));
        frame.write(sealedReply);
        Object pass = content.get("PassPhrase");
        // Set before the answer goes out, so that the app's first check after it sees the outcome.
        synchronized (store) {
            camera.put("IsOnline", network != null && network.get("Password").equals(pass == null ? "" : pass));
        }
        s.getOutputStream().write(frame.toByteArray());
    }

    /** The network of that name in the camera's reach, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> network(String ssid) {
        Object section = store.seed().get("cameraWifi");
        for (Map<String, Object> n : section == null ? Collections.<Map<String, Object>>emptyList()
                : (List<Map<String, Object>>) section) {
            if (ssid.equals(n.get("SSID"))) return n;
        }
        return null;
    }

    private static byte[] aes(int mode, String key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
