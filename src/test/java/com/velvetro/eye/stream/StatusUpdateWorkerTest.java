/*
 * Tests that `StatusUpdateWorker` reports a stopped camera as offline, and only when it had gone
 * live. Each test starts a local signaling server and stops it afterwards. In the main test an
 * account is created through `FirebaseAuth`, and a `Viewer` socket signs in with its ID token. The
 * worker then runs on its own thread while `complete` keeps idling the main looper, so main-thread
 * callbacks can fire. The `"live_status"` preference is shared state: the worker reads it to
 * decide whether to send and clears it after sending.
 */
package com.velvetro.eye.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.LocalServers;
import server.Servers;
import server.SignalingServer;

/**
 * A stopped camera's status worker tells the signaling server (the stand-in at the app's setting,
 * SIGNALING_API_ENDPOINT) that the camera went offline; the account's viewers hear it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatusUpdateWorkerTest {
    /**
     * A fresh server for each test, so connections from one test never show up in another.
     */
    private SignalingServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServers.startSignaling();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(1000);
    }

    /**
     * Builds the worker directly instead of through `WorkManager`, with a random ID, run attempt 0
     * and its own single-thread executor.
     */
    private static StatusUpdateWorker worker(Data input) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        return new StatusUpdateWorker(RuntimeEnvironment.getApplication(), params);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
    }

    @Test
    public void stoppedCameraIsReportedOfflineToItsViewers() throws Exception {
        complete(FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner@example.com", "secret-1"));
        // Forcing a refresh returns a current ID token, which the viewer sends when it signs in.
        String idToken = complete(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getToken();
        // Set so the worker sees a camera that went live and has an offline state to report.
        prefs().edit().putBoolean("live_status", true).commit();
        // The viewer signs in before the worker runs so it is connected to hear the offline
        // message.
        Viewer viewer = Viewer.signIn(idToken);

        // WorkManager runs the worker on a background thread; the main looper keeps running.
        StatusUpdateWorker worker = worker(new Data.Builder().putString("camera_id", "cam-1").build());
        Future<ListenableWorker.Result> work = Executors.newSingleThreadExecutor().submit(worker::doWork);
        ListenableWorker.Result result = complete(work);

        assertEquals(new ListenableWorker.Result.Success(Data.EMPTY), result);
        // The worker clears `"live_status"` after reporting, so a later run would not report
        // again.
        assertFalse(prefs().getBoolean("live_status", true));
        // Waits up to 10 seconds for the exact offline message naming camera "cam-1".
        assertEquals("{\"msg_type\":\"onCameraOffline\",\"camera_key\":\"cam-1\"}", viewer.messages.poll(10, TimeUnit.SECONDS));
        viewer.close();
    }

    /**
     * Spins the main looper until the task completes, because task callbacks run there; this loop
     * has no deadline.
     */
    private static <T> T complete(Task<T> task) throws Exception {
        while (!task.isComplete()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return task.getResult();
    }

    /**
     * Same spin with a 30-second deadline; `get` then throws a `TimeoutException` after 1 more
     * second if the work is still unfinished.
     */
    private static <T> T complete(Future<T> future) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return future.get(1, TimeUnit.SECONDS);
    }

    /** Without "live_status" (the camera never went live) and no force flag, nothing is sent. */
    @Test
    public void cameraThatNeverWentLiveReportsNothing() {
        prefs().edit().putBoolean("live_status", false).commit();
        // Called on the test thread directly, since no network wait is expected.
        assertEquals(new ListenableWorker.Result.Success(Data.EMPTY), worker(new Data.Builder().putString("camera_id", "cam-1").build()).doWork());
        // No connection reached the server, so the worker did not even connect.
        assertTrue(server.getConnections().isEmpty());
    }

    /** A viewer socket of the account, as the viewer app opens it, trusting the app's local CA. */
    static final class Viewer extends WebSocketClient {
        /**
         * Filled on the socket's own thread and drained by the test with timed `poll` calls.
         */
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

        Viewer(URI uri) {
            super(uri);
        }

        /**
         * The local CA must be trusted before connecting, or the `wss` handshake fails.
         */
        static Viewer signIn(String idToken) throws Exception {
            LocalServers.trustLocalCa();
            Viewer viewer = new Viewer(URI.create("wss://" + Servers.address("SIGNALING_API_ENDPOINT").getHostString()));
            assertTrue(viewer.connectBlocking(10, TimeUnit.SECONDS));
            // The `onLoadCameras` request is serialized into the `"data"` string of an
            // `onViewerMessage` envelope, not nested as an object.
            JsonObject load = new JsonObject();
            load.addProperty("type", "native");
            load.addProperty("id_token", idToken);
            load.addProperty("viewer_id", "viewer-1");
            load.addProperty("msg_type", "onLoadCameras");
            JsonObject message = new JsonObject();
            message.addProperty("data", load.toString());
            message.addProperty("in_lobby", false);
            message.addProperty("msg_type", "onViewerMessage");
            // The `"no-deflate"` prefix is sent in front of the JSON text as the message begins.
            viewer.send("no-deflate" + message);
            // Discards the first reply, waiting at most 10 seconds, so later polls see only
            // messages sent after sign-in.
            viewer.messages.poll(10, TimeUnit.SECONDS);
            return viewer;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            messages.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        /**
         * Errors are ignored here; a failed socket shows up as a missing message in the test's
         * `poll`.
         */
        @Override
        public void onError(Exception ex) {
        }
    }
}
