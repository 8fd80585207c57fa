package com.elvetec.newcare.util;

/**
 * Base address of the Care web API. Callers build every endpoint as
 * String.format("%s/api/Name?App=Care", Config.OpenUrl), so it has no trailing slash.
 */
public class Config {

    /** The release server. */
    public static final String RELEASE_URL = "https://careservice.example/care";

    // The system property points the app at another server (the stand-in server on this machine in runs and tests).
    public static String OpenUrl = System.getProperty("careservice.url", RELEASE_URL);
}
