package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import okhttp3.internal.tls.OkHostnameVerifier;
import server.Servers;
import server.SignalingServer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** What the tests share to run against local servers: their TLS key and the app's local CA. */
public final class LocalServers {
    private LocalServers() {
    }

    /** The key of the local servers (stubs/tls), which the app's client trusts and pins. */
    public static SSLContext serverTls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/tls/localhost.p12")) {
            keys.load(in, "eye-local".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "eye-local".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Starts the backend stand-in at the app's setting (APP_ENDPOINT), port 443. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = null;
        // Another test run on this machine may hold port 443 for a while.
        for (long end = System.currentTimeMillis() + 60000; backend == null; Thread.sleep(500)) {
            try {
                backend = new BackendServer(Servers.address("APP_ENDPOINT"), Servers.KEY_STORE, Servers.PASSWORD);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        backend.start();
        return backend;
    }

    /** Starts the signaling stand-in at the app's setting (SIGNALING_API_ENDPOINT), port 443. */
    public static SignalingServer startSignaling() throws Exception {
        SignalingServer signaling = new SignalingServer(Servers.address("SIGNALING_API_ENDPOINT"), Servers.KEY_STORE, Servers.PASSWORD);
        signaling.start();
        return signaling;
    }

    /**
     * Makes the JVM's default trust store the app's local CA, as a viewer's socket trusts it, and
     * its default hostname verifier one that checks the certificate, as Android's does (the JVM's
     * refuses every host).
     */
    public static void trustLocalCa() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        try (InputStream in = new FileInputStream("src/main/assets/certificate.crt")) {
            trust.setCertificateEntry("local", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File store = File.createTempFile("trust", ".p12");
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "eye-local".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "eye-local");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }
}
