/*
 * Checks the MQTT message module over TLS against a local broker that the test sets up itself.
 * Broker makes a throwaway CA and a server certificate with openssl in a temporary directory,
 * writes a TLS-only config for a free loopback port, and starts and stops the broker process. The
 * test connects the module, receives a retained publish on a subscribed topic, and survives a
 * broker restart through a lost callback and a new connect. It then checks that a second module
 * with the same client id is refused until the first one disconnects.
 */
package com.seldabex.iotcorelib.message;

import android.app.Activity;

import com.seldabex.iotcorelib.IoTManager;
import com.seldabex.iotcorelib.exception.IoTException;
import com.seldabex.iotcorelib.util.IoTSSLUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.elvetec.newcare.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The MQTT push message job against Debian's mosquitto with a TLS listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MessageModuleTest {
    /**
     * Publishes go to APP_ID + "/alerts" while the module subscribes to "/alerts", so the test
     * expects the module to add this prefix itself and report the topic without it.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";

    /** mosquitto on 127.0.0.1, TLS only, with a CA and server certificate made by openssl. */
    private static final class Broker {
        /**
         * All generated files and logs stay in this directory, and openssl and the broker run
         * inside it, so the relative paths in their commands and config resolve here.
         */
        final File dir = Files.createTempDirectory("mosquitto").toFile();
        final File ca = new File(dir, "ca.crt");
        final int port;
        Process process;

        Broker() throws Exception {
            // Binding port 0 and closing the socket again yields a port that was free a moment
            // ago, and the broker is then configured to listen on it.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            // The CA is self-signed and valid for one day.
            run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "1", "-subj", "/CN=iot-test-ca",
                    "-keyout", "ca.key", "-out", "ca.crt");
            run("openssl", "req", "-newkey", "rsa:2048", "-nodes", "-subj", "/CN=127.0.0.1",
                    "-keyout", "server.key", "-out", "server.csr");
            Files.write(new File(dir, "san.cnf").toPath(), "subjectAltName=IP:127.0.0.1\n".getBytes(StandardCharsets.UTF_8));
            run("openssl", "x509", "-req", "-days", "1", "-in", "server.csr", "-CA", "ca.crt", "-CAkey", "ca.key",
                    "-CAcreateserial", "-extfile", "san.cnf", "-out", "server.crt");
            // user: stay the account that owns the key files (as root it would switch to "mosquitto").
            String conf = "listener " + port + " 127.0.0.1\ncafile ca.crt\ncertfile server.crt\nkeyfile server.key\n"
                    + "allow_anonymous true\nuser " + System.getProperty("user.name") + "\n";
            // The config is used again on each start, so a restart listens on the same port with
            // the same certificates.
            Files.write(new File(dir, "mosquitto.conf").toPath(), conf.getBytes(StandardCharsets.UTF_8));
        }

        void start() throws Exception {
            // The fixed path is used when it exists, otherwise "mosquitto" is looked up on the
            // PATH.
            String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
            process = new ProcessBuilder(exe, "-c", "mosquitto.conf").directory(dir)
                    .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();
            // start returns only once a plain TCP connect to the port succeeds, so the module
            // never connects before the broker is listening.
            waitFor(() -> {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
        }

        void stop() throws InterruptedException {
            process.destroy();
            // Waiting for the process to exit makes sure the port is released before a restart
            // binds it again.
            process.waitFor();
        }

        /** Publishes retained, so the message reaches the subscription whenever it is in place. */
        void publish(String topic, String text) throws Exception {
            MqttClient publisher = new MqttClient("ssl://127.0.0.1:" + port, "test-publisher", null);
            MqttConnectOptions options = new MqttConnectOptions();
            // The publisher trusts the same CA file as the module, so the server certificate
            // checks out.
            options.setSocketFactory(IoTSSLUtil.getSSLSocket(ca.getPath()));
            publisher.connect(options);
            // QoS 1 and retained, so the broker keeps the message and delivers it to a
            // subscription made after the publish.
            publisher.publish(topic, text.getBytes(StandardCharsets.UTF_8), 1, true);
            publisher.disconnect();
            publisher.close();
        }

        private void run(String... command) throws Exception {
            Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                    .redirectOutput(new File(dir, "openssl.log")).start();
            // A non-zero exit stops the constructor, and the message names the directory that
            // holds openssl.log.
            if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + " failed, see " + dir);
        }
    }

    @Test
    public void connectsOverTlsReceivesSubscribedTopicsAndReconnectsAfterTheBrokerRestarts() throws Exception {
        Broker broker = new Broker();
        broker.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        try {
            IoTManager.init();
            IoTMessageModule module = IoTManager.getIoTMessageModule("127.0.0.1:" + broker.port, APP_ID, "u1001", "secret");
            // connect gets the CA path for TLS and a listener that records connect, fail and lost
            // callbacks.
            module.connect(activity, broker.ca.getPath(), 1, 10, new IoTMessageConnectListener() {
                public void onConnectSuccess() { events.add("connected"); }
                public void onConnectFail(String msg) { events.add("fail"); }
                public void onConnectLost(String msg) { events.add("lost"); }
            });
            waitFor(() -> events.contains("connected"));
            module.subscribeTopic("/alerts", 1, (topic, msg) -> events.add(topic + " " + msg));
            broker.publish(APP_ID + "/alerts", "fall detected");
            waitFor(() -> events.contains("/alerts fall detected"));

            broker.stop();
            waitFor(() -> events.contains("lost"));
            broker.start();
            // The first "connected" is at index 0, so a last index above 0 means a second connect
            // happened after the restart.
            waitFor(() -> events.lastIndexOf("connected") > 0);
            broker.publish(APP_ID + "/alerts", "back online");
            waitFor(() -> events.contains("/alerts back online"));
            assertEquals(Arrays.asList("connected", "/alerts fall detected", "lost", "connected", "/alerts back online"), events);

            try {
                // While the first module is still connected, a module with the same app id and
                // user is expected to throw IoTException with this exact message.
                new IoTMessageModule("127.0.0.1:" + broker.port, APP_ID, "u1001", "secret");
                fail("a second client with the same id");
            } catch (IoTException e) {
                assertEquals("clientID has already exist.", e.getMessage());
            }
            module.disconnect();
            // Once that client has disconnected, its id may be used again.
            new IoTMessageModule("127.0.0.1:" + broker.port, APP_ID, "u1001", "secret").disconnect();
        } finally {
            // Runs even when an assertion fails, so the broker process does not outlive the test.
            broker.stop();
        }
    }
}
