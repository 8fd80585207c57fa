package com.seldabex.iotcorelib.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS setup for the MQTT connection: server-only authentication against one CA certificate.
 */
public class IoTSSLUtil {

    private IoTSSLUtil() {
    }

    /**
     * Returns a socket factory that trusts only the X.509 CA certificate (PEM or DER) in the
     * file at caPath.
     */
    public static SSLSocketFactory getSSLSocket(String caPath) throws Exception {
        Certificate ca;
        try (InputStream in = new FileInputStream(caPath)) {
            ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        // No key managers: the client logs in with user name and password, not a certificate.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
