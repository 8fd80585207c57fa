package com.elvetec.newcare;

import com.elvetec.newcare.util.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

import careserver.CareServer;

/** Test helper: starts the stand-in server once per test JVM, on the port the build reserved (Config.OpenUrl). */
public final class StandInServer {

    private static CareServer server;

    private StandInServer() {
    }

    /** The running server, so a test can read its state (e.g. the SMS code it "sent"). */
    public static synchronized CareServer start() {
        if (server == null) {
            try {
                server = CareServer.start(URI.create(Config.OpenUrl).getPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
