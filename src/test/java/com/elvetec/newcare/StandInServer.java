package com.elvetec.newcare;

import com.elvetec.newcare.util.Config;

import java.net.URI;

import careserver.CareServer;

/** Test helper: starts the stand-in server once per test JVM, on the port the build reserved (Config.OpenUrl). */
public final class StandInServer {

    private StandInServer() {
    }

    public static void start() {
        try {
            CareServer.start(URI.create(Config.OpenUrl).getPort());
        } catch (Exception alreadyRunning) {
            // Started by an earlier test in this JVM (another Robolectric sandbox holds the port).
        }
    }
}
