/*
 * Builds OkHttp clients that share one TLS setup: a TLS 1.2/1.3 connection spec, a socket factory
 * using the first trust manager from prefsStore, and a pinner that pairs every configured pin with
 * every endpoint host. createPinnedClient builds a standalone HTTP/1.1 client on each call.
 * createShortTimeoutClient and createClientWithTimeout lazily build one sharedClient under the
 * class lock and return copies of it. The static fields read Application.instance when the class
 * loads, so it must already be set by then.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;
import okhttp3.internal.tls.OkHostnameVerifier;

// A general Http Client Utility.
public abstract class HttpClientProvider {

    /**
     * Read once at class load; createCertificatePinner turns each string into a pin for every
     * endpoint host.
     */
    public static final String[] certificatePins = new String[] {
            Application.instance.getString(R.string.pin_1),
            Application.instance.getString(R.string.pin_2)
    };

    public static ConnectionPool connectionPool = null;
    /**
     * Hostname verifier for sharedClient; initSharedClient uses OkHttp's default verifier only
     * while this is still null.
     */
    public static HostnameVerifier sessionStore = null;
    public static SingleHostnameVerifier sessionKey = null;

    /**
     * Volatile so that the unlocked null checks in the factory methods see a fully built client
     * once another thread publishes it.
     */
    public volatile static OkHttpClient sharedClient = null;

    public static final SslContextInitializer prefsStore = new SslContextInitializer(Application.instance);

    /**
     * Logs any exception and returns null, for example when the first trust manager is not an
     * X509TrustManager, so callers must check the result.
     */
    public static OkHttpClient createPinnedClient(String purpose) {
        try {
            OkHttpClient.Builder mClient = new OkHttpClient(new OkHttpClient.Builder()).newBuilder();
            ArrayList<Protocol> list = new ArrayList<Protocol>(1);
            list.add(Protocol.HTTP_1_1);

            mClient.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) prefsStore.trustManagerFactory.getTrustManagers()[0]);
            mClient.retryOnConnectionFailure(true);
            mClient.connectTimeout(10, TimeUnit.SECONDS);
            // Changing specs, verifier or pinner invalidates the cached routes.
            mClient.connectionSpecs(createConnectionSpecs());
            mClient.protocols(Collections.unmodifiableList(list));
            mClient.readTimeout(30, TimeUnit.SECONDS);
            mClient.writeTimeout(30, TimeUnit.SECONDS);
            mClient.pingInterval(10, TimeUnit.SECONDS);

            // The purpose matters only while sessionKey is null; later calls reuse the existing
            // verifier whatever purpose they pass.
            if (sessionKey == null) {
                sessionKey = new SingleHostnameVerifier(purpose);
            }

            mClient.hostnameVerifier(sessionKey);
            mClient.certificatePinner(createCertificatePinner());
            return new OkHttpClient(mClient);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }

        return null;
    }

    /**
     * MODERN_TLS narrowed to TLS 1.3 and 1.2; with no cleartext spec in the list, OkHttp rejects
     * plain http URLs on clients that use it.
     */
    public static List createConnectionSpecs() {
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        specBuilder.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2);
        ArrayList<Object> list = new ArrayList<Object>(1);
        list.add(specBuilder.build());
        return Collections.unmodifiableList(list);
    }

    /**
     * Sets connect and write timeouts to 120 seconds and keeps the 120-second read timeout
     * inherited from sharedClient; the copy shares sharedClient's connection pool and dispatcher.
     */
    public static OkHttpClient createShortTimeoutClient() {
        if (sharedClient == null) {
            synchronized (HttpClientProvider.class) {
                if (sharedClient == null) {
                    initSharedClient();
                }
            }
        }

        // If initSharedClient caught an exception, sharedClient is still null here and this call
        // throws NullPointerException.
        OkHttpClient.Builder builder = sharedClient.newBuilder();
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);
        return new OkHttpClient(builder);
    }

    /**
     * Only the connect timeout changes, so seconds = 15 gives a 15-second connect and keeps the
     * 120-second read and write timeouts.
     */
    public static OkHttpClient createClientWithTimeout(int seconds) {
        if (sharedClient == null) {
            synchronized (HttpClientProvider.class) {
                if (sharedClient == null) {
                    initSharedClient();
                }
            }
        }

        OkHttpClient.Builder builder = sharedClient.newBuilder();
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return new OkHttpClient(builder);
    }

    /**
     * Takes the same class lock as the callers' double-check; the lock is reentrant, and the null
     * recheck keeps a second thread from rebuilding the client.
     */
    public static void initSharedClient() {
        synchronized (HttpClientProvider.class) {
            try {
                if (sharedClient == null) {
                    // Closes the idle sockets of any leftover pool before replacing it.
                    if (connectionPool != null) {
                        connectionPool.evictAll();
                        connectionPool = null;
                    }

                    connectionPool = new ConnectionPool(10, 30, TimeUnit.SECONDS);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectionPool(connectionPool);
                    builder.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) prefsStore.trustManagerFactory.getTrustManagers()[0]);
                    builder.connectionSpecs(createConnectionSpecs());
                    builder.protocols(CodeUtils.defaultProtocols());
                    builder.writeTimeout(120, TimeUnit.SECONDS);
                    builder.readTimeout(120, TimeUnit.SECONDS);
                    builder.pingInterval(10, TimeUnit.SECONDS);

                    if (sessionStore == null) {
                        sessionStore = OkHostnameVerifier.INSTANCE;
                    }

                    builder.hostnameVerifier(sessionStore);
                    builder.certificatePinner(createCertificatePinner());
                    sharedClient = new OkHttpClient(builder);
                }
            } catch (Exception e) {
                // The failure is printed and recorded in Crashlytics, and sharedClient stays null,
                // so the next caller tries the build again.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Pairs each pin with each host, so 2 pins and 3 hosts give 6 entries; toSet drops duplicate
     * pairs. Each pin must start with sha1/ or sha256/, or the Pin constructor throws.
     */
    public static CertificatePinner createCertificatePinner() {
        ArrayList<CertificatePinner.Pin> arrayList = new ArrayList<CertificatePinner.Pin>();
        // The pins hold for the hosts of the app's endpoint settings.
        for (String str : certificatePins) {
            for (String host : ConfigReader.endpointHosts()) {
                arrayList.add(new CertificatePinner.Pin(host, str));
            }
        }

        return new CertificatePinner(
                CollectionsKt.toSet(arrayList),
                null
        );
    }

    /**
     * Throws on a null client. A null tag throws once any call is examined, and calls whose tag is
     * not an equal string are left alone.
     */
    public static void cancelCallsByTag(OkHttpClient client, String tag) {
        if (client == null)
            throw new NullPointerException("OkHttpClient is null!");

        // Snapshot of the queued calls, taken under the dispatcher lock.
        Dispatcher dispatcher = client.dispatcher();
        List queuedCalls = dispatcher.queuedCalls();

        // Queued calls are checked before running ones, so a call promoted between the two
        // snapshots is still found in the second; cancelling a call that has already finished does
        // nothing.
        for (final Call call : (List<Call>) queuedCalls)
            if (tag.equals(call.request().tag()))
                call.cancel();

        // Snapshot of the running calls, async ones first, then the synchronous ones.
        Dispatcher runningDispatcher = client.dispatcher();
        List runningCalls = runningDispatcher.runningCalls();

        for (final Call call : (List<Call>) runningCalls)
            if (tag.equals(call.request().tag()))
                call.cancel();
    }
}
