/*
 * Runs the app's HTTPS client against an in-process HttpsServer bound to the loopback address. One
 * test makes a plain request; the other parks two requests on /slow and cancels one of them by
 * tag. The handler and the test share two latches: arrived counts requests that reached /slow, and
 * release holds them there until the test lets go. stopServer opens release before stopping the
 * server, so no handler thread is left blocked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.LocalServers;

/** The app's HTTPS clients against a local server holding the key of stubs/tls (127.0.0.1 only). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpClientProviderTest {
    private HttpsServer server;
    /**
     * Opened by the test after cancelling and again in stopServer; counting down a latch that is
     * already open does nothing.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Reaches zero only when both slow requests are inside the handler, so the cancel happens
     * while both calls are in flight.
     */
    private final CountDownLatch arrived = new CountDownLatch(2);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; request() reads the real port back from the
        // server's address.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(LocalServers.serverTls()));
        // A cached pool gives each blocked /slow request its own thread, so one waiting request
        // does not hold up the other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                arrived.countDown();
                try {
                    // The 10-second cap lets a handler finish even if the test never releases it.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = "success".getBytes();
            // The body length is sent with the headers before writing, so the response has a fixed
            // length rather than chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private Request request(String path, String tag) {
        // The tag set here is what cancelCallsByTag matches calls against.
        return new Request.Builder().url("https://localhost:" + server.getAddress().getPort() + path).tag(tag).build();
    }

    /** The shared client trusts the shipped certificate and holds the pins of the local server. */
    @Test
    public void sharedClientReachesTheLocalServer() throws IOException {
        OkHttpClient client = HttpClientProvider.createClientWithTimeout(5);
        try (Response response = client.newCall(request("/", "t")).execute()) {
            assertEquals("success", response.body().string());
        }
    }

    /** Cancelling by tag (as refreshEvents does) ends that tag's calls only. */
    @Test
    public void cancelCallsByTagEndsOnlyThatTag() throws Exception {
        OkHttpClient client = HttpClientProvider.createClientWithTimeout(5);
        // Each callback writes only its own slot, and awaiting done orders those writes before the
        // assertions read them.
        String[] outcome = new String[2];
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            final int n = i;
            // Request 0 carries the tag to cancel and request 1 another tag, so the two outcomes
            // show that cancelling stops at matching calls.
            client.newCall(request("/slow", n == 0 ? "get_image_events_x" : "other")).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    outcome[n] = "failed";
                    done.countDown();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    outcome[n] = response.body().string();
                    done.countDown();
                }
            });
        }
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        // Cancelling comes before release, so the tagged call fails at once while the untagged one
        // is still waiting and later completes with success.
        HttpClientProvider.cancelCallsByTag(client, "get_image_events_x");
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("failed", outcome[0]);
        assertEquals("success", outcome[1]);
    }
}
