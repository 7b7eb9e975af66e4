/*
 * Runs RemoteGalleryActivity against an in-process HTTPS server acting as the image-events
 * backend. The server answers the cache-empty query with one event and records delete requests.
 * The app's shared HTTP client is replaced with one whose sockets send port-443 connections to the
 * local server's port, so the app's request code runs as is. The test waits for the images
 * fragment and checks the event and its day header. It then selects the event, deletes it through
 * the toolbar menu and confirmation dialog, and checks that the backend got the delete and the
 * list no longer shows the event.
 */
package com.velvetro.eye.cloud_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.time.Duration;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.net.SocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.CloudEventsFragment;
import app.core.DateHeaderItem;
import app.core.EventItem;
import app.core.HttpClientProvider;
import app.core.RemoteGalleryMenuListener;
import backend.LocalServers;

/**
 * The viewer's cloud gallery against a local backend: a camera's image events are listed by day
 * and one is deleted, through the screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudGalleryTest {
    /**
     * The signed-up user and the camera's owner extra use the same address; the test expects
     * deletion to be allowed in that case.
     */
    private static final String EMAIL = "owner@example.com";
    private HttpsServer server;
    /**
     * Query strings of delete requests. The server's pool threads write them and the test thread
     * reads them, hence a concurrent list.
     */
    private final List<String> deleted = new CopyOnWriteArrayList<>();

    @Before
    public void backend() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        com.google.android.gms.tasks.Task<?> signUp = auth.createUserWithEmailAndPassword(EMAIL, "secret-pass-1");
        // Spins the main looper until the sign-up task completes, so the user exists before the
        // gallery opens.
        while (!signUp.isComplete()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // Port 0 lets the system pick a free loopback port, read back below for the socket
        // rerouting.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(LocalServers.serverTls()));
        // A cached pool serves requests on their own threads, apart from the main looper the test
        // drives.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String body = "[]";
            // Only a fetch with detection_id=0 before any delete gets the event; once deleted is
            // non-empty the same query returns "[]", like every other path except delete.
            if (path.endsWith("/get/image/events") && query.contains("detection_id=0&") && deleted.isEmpty()) {
                // The cache is empty, so the app asks for everything newer than "0"; a deleted
                // event is gone from the backend too.
                body = "[{\"time\":\"10:15:30\",\"date\":\"2024-03-02\",\"preview_img\":\"AAAA\","
                        + "\"added_time\":\"1709374530\",\"detection_id\":\"d2\",\"image_count\":3}]";
            } else if (path.endsWith("/delete/image/events")) {
                deleted.add(exchange.getRequestURI().getQuery());
                body = "success";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which matches what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();

        // The app talks to APP_ENDPOINT on port 443; its client is the app's own, only that
        // connections to 443 reach this server's port instead.
        int port = server.getAddress().getPort();
        HttpClientProvider.sharedClient = null;
        HttpClientProvider.sharedClient = HttpClientProvider.createClientWithTimeout(10).newBuilder()
                .socketFactory(new SocketFactory() {
                    @Override
                    public Socket createSocket() {
                        return new Socket() {
                            @Override
                            public void connect(SocketAddress address, int timeout) throws IOException {
                                InetSocketAddress to = (InetSocketAddress) address;
                                // Only port 443 is rewritten to the local port, keeping the
                                // resolved address; other ports pass through unchanged.
                                super.connect(to.getPort() == 443 ? new InetSocketAddress(to.getAddress(), port) : to, timeout);
                            }
                        };
                    }

                    @Override
                    public Socket createSocket(String host, int p) {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public Socket createSocket(String host, int p, InetAddress local, int localPort) {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public Socket createSocket(InetAddress host, int p) {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public Socket createSocket(InetAddress host, int p, InetAddress local, int localPort) {
                        throw new UnsupportedOperationException();
                    }
                }).build();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        // Cleared so later tests do not inherit the rerouting client.
        HttpClientProvider.sharedClient = null;
    }

    /**
     * Up to 1000 passes, each advancing the looper clock 10 ms and sleeping 10 ms, about ten
     * seconds; the test fails if the condition is still false.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Holds the list's monitor while scanning so it does not interleave with code that locks the
     * same list; returns null when no EventItem has that id.
     */
    private static EventItem event(CloudEventsFragment images, String detectionId) {
        synchronized (images.events) {
            for (Object item : images.events) {
                if (item instanceof EventItem && ((EventItem) item).detectionId.equals(detectionId)) {
                    return (EventItem) item;
                }
            }
        }
        return null;
    }

    @Test
    public void imageEventsAreListedByDayAndDeleted() throws Exception {
        Intent intent = new Intent(Application.instance, RemoteGalleryActivity.class)
                .putExtra("cameraId", "cam-1").putExtra("cameraName", "Garden").putExtra("cameraOwner", EMAIL);
        RemoteGalleryActivity gallery = Robolectric.buildActivity(RemoteGalleryActivity.class, intent).setup().get();
        // ViewPager2 tags its fragments "f" plus the item id, so "f1" is the page at index 1, the
        // images tab used below.
        until(() -> gallery.getSupportFragmentManager().findFragmentByTag("f1") != null);
        CloudEventsFragment images = (CloudEventsFragment) gallery.getSupportFragmentManager().findFragmentByTag("f1");

        // The backend's event shows under its day, with its image count.
        until(() -> event(images, "d2") != null);
        EventItem item = event(images, "d2");
        assertEquals(3, item.count);
        assertEquals("10:15:30", item.time);
        assertTrue(images.events.stream().anyMatch(row -> row instanceof DateHeaderItem
                && "2024-03-02".equals(((DateHeaderItem) row).date)));
        // Static flag set by the activity; the delete path below depends on it being true.
        assertTrue(RemoteGalleryActivity.deleteAllowed);

        // The owner selects it and deletes it from the images tab.
        ((ViewPager2) RemoteGalleryActivity.binding.filePathStatement).setCurrentItem(1, false);
        // Releasing a card at the item's list index is what selects it, as the next assertion
        // confirms.
        images.onViewReleased(new MaterialCardView(gallery), images.events.indexOf(item));
        assertTrue(item.selected);
        new RemoteGalleryMenuListener(gallery).onMenuItemClick(
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.delete));
        // The delete menu item opens a confirmation dialog; the delete only goes ahead after its
        // positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for both the list losing the event and the server recording the delete.
        until(() -> event(images, "d2") == null && !deleted.isEmpty());
        assertTrue(deleted.get(0).contains("detection_id=d2"));
        assertFalse(images.selectionMode.get());
        // The emptied list reloads from the cache and the backend, which no longer hold the event.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(null, event(images, "d2"));
    }
}
