package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

// A general Http Client Utility.
public abstract class HttpClientProvider {

    /**
     * Pins are read from string resources when the class loads, so Application.instance must
     * already be set before this class is first touched.
     */
    public static final String[] certificatePins = new String[] {
            Application.instance.getString(R.string.pin_1),
            Application.instance.getString(R.string.pin_2)
    };

    public static ClientConnectionPool connectionPool = null;
    public static DefaultHostnameVerifier sessionStore = null;
    public static SingleHostnameVerifier sessionKey = null;

    /**
     * Volatile so the unlocked null checks below see a fully built client once another thread has
     * published it.
     */
    public volatile static HttpClient sharedClient = null;

    public static final TrustStoreProvider prefsStore = new TrustStoreProvider(Application.instance);

    /**
     * Builds an HTTP/1.1-only pinned client with 10 s connect and 30 s read and write timeouts.
     * Reports any exception and returns null instead of throwing.
     */
    public static HttpClient createPinnedClient(String purpose) {
        try {
            HttpClientBuilder mClient = new HttpClient(new HttpClientBuilder()).newBuilder();
            ArrayList<HttpProtocol> list = new ArrayList<HttpProtocol>(1);
            list.add(HttpProtocol.HTTP_1_1);

            // Only the first trust manager is used, and it must be an X509TrustManager or the cast
            // throws.
            mClient.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) prefsStore.trustManagerFactory.getTrustManagers()[0]);
            mClient.retryOnConnectionFailure = true;
            mClient.connectTimeout = SocketUtil.checkDuration("timeout", 10, TimeUnit.SECONDS);
            // Changing specs, verifier or pinner invalidates the cached routes.
            List connectionSpecs = createConnectionSpecs();
            if (!Objects.equals(connectionSpecs, mClient.connectionSpecs)) {
                mClient.routeDatabase = null;
            }
            mClient.connectionSpecs = SocketUtil.toImmutableList(connectionSpecs);
            mClient.protocols(Collections.unmodifiableList(list));
            mClient.readTimeout = SocketUtil.checkDuration("timeout", 30, TimeUnit.SECONDS);
            mClient.writeTimeout = SocketUtil.checkDuration("timeout", 30, TimeUnit.SECONDS);
            mClient.pingInterval = SocketUtil.checkDuration("interval", 10, TimeUnit.SECONDS);

            // Created once, so every later call reuses the verifier built from the first caller's
            // purpose.
            if (sessionKey == null) {
                sessionKey = new SingleHostnameVerifier(purpose);
            }

            if (!Objects.equals(sessionKey, mClient.hostnameVerifier)) {
                mClient.routeDatabase = null;
            }
            mClient.hostnameVerifier = sessionKey;
            CaptureThread pinner = createCertificatePinner();
            if (!Objects.equals(pinner, mClient.certificatePinner)) {
                mClient.routeDatabase = null;
            }
            mClient.certificatePinner = pinner;
            return new HttpClient(mClient);
        } catch (Exception e) {
            ErrorLogger.report(e, e);
        }

        return null;
    }

    /**
     * A single spec restricted to TLS 1.3 and 1.2; the list is unmodifiable.
     */
    public static List createConnectionSpecs() {
        TlsSpecBuilder specBuilder = new TlsSpecBuilder(TlsSpec.MODERN_TLS);
        specBuilder.tlsVersions(TlsProtocolVersion.TLS_1_3, TlsProtocolVersion.TLS_1_2);
        ArrayList<Object> list = new ArrayList<Object>(1);
        list.add(specBuilder.build());
        return Collections.unmodifiableList(list);
    }

    /**
     * Sets 120 s connect and write timeouts on top of the shared client's settings.
     */
    public static HttpClient createShortTimeoutClient() {
        // Double-checked locking: the lock is taken only while the shared client is still missing.
        if (sharedClient == null) {
            synchronized (HttpClientProvider.class) {
                if (sharedClient == null) {
                    initSharedClient();
                }
            }
        }

        HttpClientBuilder builder = sharedClient.newBuilder();
        builder.retryOnConnectionFailure = true;
        builder.connectTimeout = SocketUtil.checkDuration("timeout", 120, TimeUnit.SECONDS);
        builder.writeTimeout = SocketUtil.checkDuration("timeout", 120, TimeUnit.SECONDS);
        return new HttpClient(builder);
    }

    /**
     * Only the connect timeout comes from the argument. Read and write stay at the shared client's
     * 120 s.
     */
    public static HttpClient createClientWithTimeout(int seconds) {
        if (sharedClient == null) {
            synchronized (HttpClientProvider.class) {
                if (sharedClient == null) {
                    initSharedClient();
                }
            }
        }

        HttpClientBuilder builder = sharedClient.newBuilder();
        builder.connectTimeout = SocketUtil.checkDuration("timeout", seconds, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure = true;
        return new HttpClient(builder);
    }

    /**
     * Builds the shared client at most once. On failure the error is logged and sharedClient stays
     * null.
     */
    public static void initSharedClient() {
        synchronized (HttpClientProvider.class) {
            try {
                if (sharedClient == null) {
                    // A previous pool is emptied before it is replaced, so its idle connections
                    // are not left open.
                    if (connectionPool != null) {
                        connectionPool.evictAll();
                        connectionPool = null;
                    }

                    // Keeps up to 10 idle connections, each for 30 s.
                    connectionPool = new ClientConnectionPool(10, 30, TimeUnit.SECONDS);
                    HttpClientBuilder builder = new HttpClientBuilder();
                    builder.connectionPool = connectionPool;
                    builder.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) prefsStore.trustManagerFactory.getTrustManagers()[0]);
                    List connectionSpecs = createConnectionSpecs();
                    if (!Objects.equals(connectionSpecs, builder.connectionSpecs)) {
                        builder.routeDatabase = null;
                    }
                    builder.connectionSpecs = SocketUtil.toImmutableList(connectionSpecs);
                    builder.protocols(CodeUtils.defaultProtocols());
                    builder.writeTimeout = SocketUtil.checkDuration("timeout", 120, TimeUnit.SECONDS);
                    builder.readTimeout = SocketUtil.checkDuration("timeout", 120, TimeUnit.SECONDS);
                    builder.pingInterval = SocketUtil.checkDuration("interval", 10, TimeUnit.SECONDS);

                    if (sessionStore == null) {
                        sessionStore = new DefaultHostnameVerifier();
                    }

                    if (!Objects.equals(sessionStore, builder.hostnameVerifier)) {
                        builder.routeDatabase = null;
                    }
                    builder.hostnameVerifier = sessionStore;
                    CaptureThread pinner = createCertificatePinner();
                    if (!Objects.equals(pinner, builder.certificatePinner)) {
                        builder.routeDatabase = null;
                    }
                    builder.certificatePinner = pinner;
                    sharedClient = new HttpClient(builder);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * One pin per resource string; the set drops duplicate pins.
     */
    public static CaptureThread createCertificatePinner() {
        ArrayList<CertificatePin> arrayList = new ArrayList<CertificatePin>();
        for (String str : certificatePins) {
            arrayList.add(new CertificatePin(str));
        }

        return new CaptureThread(
                CollectionOps.toSet(arrayList),
                null
        );
    }

    /**
     * Cancels queued calls first, then running ones, for calls whose Object-keyed request tag
     * equals the given tag. The tag must be non-null, because tag.equals is called on it.
     */
    public static void cancelCallsByTag(HttpClient client, String tag) {
        if (client == null)
            throw new NullPointerException("OkHttpClient is null!");

        // Snapshot of the queued calls, taken under the dispatcher lock.
        CallDispatcher dispatcher = client.dispatcher;
        List queuedCalls;
        synchronized (dispatcher) {
            Iterable<AsyncCallTask> readyCalls = (ArrayDeque<AsyncCallTask>) dispatcher.readyAsyncCalls;
            ArrayList<Object> calls = new ArrayList<Object>(CollectionSizeUtil.sizeOrDefault(readyCalls));
            for (AsyncCallTask asyncCall : readyCalls)
                calls.add(asyncCall.call);
            queuedCalls = Collections.unmodifiableList(calls);
        }

        // Cancelling happens outside the dispatcher lock, working only on the snapshot.
        for (final Call call : (List<Call>) queuedCalls)
            if (tag.equals(Object.class.cast(((Map) ((ClientCall) call).originalRequest.tags).get(Object.class))))
                ((ClientCall) call).cancel();

        // Snapshot of the running calls, async ones first.
        CallDispatcher runningDispatcher = client.dispatcher;
        List runningCalls;
        synchronized (runningDispatcher) {
            ArrayDeque syncCalls = (ArrayDeque) runningDispatcher.runningSyncCalls;
            Iterable<AsyncCallTask> asyncCalls = (ArrayDeque<AsyncCallTask>) runningDispatcher.runningAsyncCalls;
            ArrayList<Object> calls = new ArrayList<Object>(CollectionSizeUtil.sizeOrDefault(asyncCalls));
            for (AsyncCallTask asyncCall : asyncCalls)
                calls.add(asyncCall.call);
            // Synchronous running calls are appended after the async ones.
            runningCalls = Collections.unmodifiableList(CollectionOps.plus(calls, syncCalls));
        }

        for (final Call call : (List<Call>) runningCalls)
            if (tag.equals(Object.class.cast(((Map) ((ClientCall) call).originalRequest.tags).get(Object.class))))
                ((ClientCall) call).cancel();
    }
}
