// Stand-in for a Wi-Fi device on the local network that the iotcorelib library finds over UDP and talks to over TCP, for runs and tests on this machine.
package iotdevice;

import com.seldabex.iotcorelib.util.IoTProtocolUtil;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Frames, both ways: ver(2) type(4 ASCII) len(4) body(len) crc(2), integers big-endian, the CRC
 * from the library's IoTProtocolUtil.setParamCRC. Frames with a wrong CRC are dropped.
 * <ul>
 * <li>UDP 0.0.0.0:9999: FIND and DISC from this machine are answered with REPL [127.0.0.1][TCP port]
 * [device id], sent back to the asking socket; other senders get no answer.</li>
 * <li>TCP 127.0.0.1:{@link #tcpPort()}, one connection at a time: BIND "&lt;msgId&gt;{ssid, password,
 * ts}" is acknowledged with CACK &lt;msgId&gt;, then answered LIST {"aps":[..],"result":"succ"|"fail"}:
 * succ when the ssid is one of the networks in reach and the password is its password.</li>
 * </ul>
 * Each frame goes out in its own write, a moment after the one before: the library's reader cuts
 * frames joined in one read by the length of the first.
 */
public class WifiDevice implements Closeable {
    public static final int UDP_PORT = 9999;
    private static final Pattern MSG_ID = Pattern.compile("^(\\d+)(.*)$", Pattern.DOTALL);

    private final byte[] id;
    private final Map<String, String> networks;
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private volatile Socket client;

    /** Frames received, in order: "TYPE" for UDP, "TYPE body" for TCP. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The network a BIND joined, or null. */
    public volatile String joined;

    /** @param networks ssid -&gt; password of the networks in the device's reach */
    public WifiDevice(String deviceId, Map<String, String> networks) throws IOException {
        this.id = deviceId.getBytes(StandardCharsets.US_ASCII);
        this.networks = networks;
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(UDP_PORT));
        tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        start("udp", this::answerSearches);
        start("tcp", this::serveConnections);
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /** True while a library connection is open. */
    public boolean connected() {
        return client != null;
    }

    /** One frame in the device's format. */
    public static byte[] frame(String type, byte[] body) {
        return IoTProtocolUtil.concatAll(IoTProtocolUtil.int16ToByteArray(2),
                type.getBytes(StandardCharsets.US_ASCII), IoTProtocolUtil.intToByteArray(body.length),
                body, IoTProtocolUtil.setParamCRC(body));
    }

    /** Writes the bytes to the open connection as they are (frames, parts of frames, several frames). */
    public synchronized void send(byte[] bytes) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        udp.close();
        tcp.close();
        Socket c = client;
        if (c != null) c.close();
    }

    private void answerSearches() {
        byte[] buf = new byte[4096];
        while (!udp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
                Frame f = Frame.read(new DataInputStream(new ByteArrayInputStream(buf, 0, p.getLength())));
                if (f == null || !(f.type.equals("FIND") || f.type.equals("DISC"))
                        || NetworkInterface.getByInetAddress(p.getAddress()) == null) continue;
                received.add(f.type);
                byte[] reply = frame("REPL", IoTProtocolUtil.concatAll(new byte[]{127, 0, 0, 1},
                        IoTProtocolUtil.int16ToByteArray(tcpPort()), id));
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a datagram too short for a frame
            }
        }
    }

    private void serveConnections() {
        while (!tcp.isClosed()) {
            try (Socket s = tcp.accept()) {
                client = s;
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    Frame f = Frame.read(in);
                    if (f == null) continue;
                    String body = new String(f.body, StandardCharsets.UTF_8);
                    received.add(f.type + " " + body);
                    if (f.type.equals("BIND")) bind(body);
                }
            } catch (IOException | InterruptedException e) {
                // connection closed by either side
            } finally {
                client = null;
            }
        }
    }

    private void bind(String body) throws IOException, InterruptedException {
        Matcher m = MSG_ID.matcher(body);
        if (!m.matches()) return;
        send(frame("CACK", m.group(1).getBytes(StandardCharsets.US_ASCII)));
        String ssid = field(m.group(2), "ssid");
        String password = field(m.group(2), "password");
        boolean ok = ssid != null && password != null && password.equals(networks.get(ssid));
        if (ok) joined = ssid;
        String list = "{\"aps\":[" + (ok ? "{\"ssid\":\"" + ssid + "\",\"password\":\"" + password + "\"}" : "")
                + "],\"result\":\"" + (ok ? "succ" : "fail") + "\"}";
        Thread.sleep(100);
        send(frame("LIST", list.getBytes(StandardCharsets.UTF_8)));
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void start(String name, Runnable loop) {
        Thread t = new Thread(loop, "wifi-device-" + name);
        t.setDaemon(true);
        t.start();
    }

    private static final class Frame {
        String type;
        byte[] body;

        /** The next frame; null when its CRC is wrong. Throws an EOFException at the end of the stream. */
        static Frame read(DataInputStream in) throws IOException {
            byte[] head = new byte[10];
            in.readFully(head);
            Frame f = new Frame();
            f.type = new String(head, 2, 4, StandardCharsets.US_ASCII);
            int len = IoTProtocolUtil.byteArrayToInt(Arrays.copyOfRange(head, 6, 10));
            if (len < 0 || len > 1 << 16) throw new IOException("bad length " + len);
            f.body = new byte[len];
            in.readFully(f.body);
            byte[] crc = new byte[2];
            in.readFully(crc);
            return Arrays.equals(crc, IoTProtocolUtil.setParamCRC(f.body)) ? f : null;
        }
    }
}
