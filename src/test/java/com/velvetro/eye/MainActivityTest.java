package com.velvetro.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.cloud_gallery.CamerasListActivity;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.settings.CameraStatisticsActivity;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.stream.SignalingService;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.core.SignalingClient;
import backend.BackendServer;
import backend.LocalServers;
import server.SignalingServer;

/**
 * The viewer's home from its start, against the signaling stand-in: the account's two cameras (run
 * by the app's camera mode) with their state, rename, remote settings, statistics, delete, the
 * first-run instructions and the cloud gallery's camera list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h800dp") // a screen tall enough that both rows are always laid out
public class MainActivityTest {
    /** The phones' ANDROID_IDs: two camera phones and the viewer. */
    private static final String FRONT = "5a1e0c3d9f2b7e41";
    private static final String GARDEN = "0c9d8e7f6a5b4c3d";
    private static final String VIEWER = "b7c2d4e6f8a0c1e3";
    private BackendServer backend;
    private SignalingServer signaling;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        LocalServers.trustLocalCa();
        backend = LocalServers.startBackend();
        signaling = LocalServers.startSignaling();
    }

    @After
    public void stopServers() throws Exception {
        signaling.stop(1000);
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the app's work runs on its own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The main looper's clock goes on with the real one: delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        Object[] result = new Object[1];
        await(() -> (result[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /** A phone in camera mode: its screen binds the video service, which connects on the network. */
    private ServiceController<VideoManagerService> cameraPhone(String androidId) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Each phone starts anew; the camera marks itself live once the server has it.
        SharedPreferences storage = app.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
        storage.edit().remove("live_status").commit();
        ServiceController<VideoManagerService> controller = Robolectric.buildService(VideoManagerService.class).create();
        VideoManagerService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VideoManagerService.class),
                new ComponentName(app, VideoManagerService.class), service.onBind(null));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class).setup();
        await(() -> camera.get().videoService == service && service.peerConnectionFactory != null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> storage.getBoolean("live_status", false) && androidId.equals(service.cameraName));
        return controller;
    }

    /** Lets the given time pass, with the main looper's clock going on with the real one. */
    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The instructions overlay shown over the home, if any: a dimming layer over the whole window. */
    private static View overlay(MainActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last.getBackground() instanceof ColorDrawable && ((ColorDrawable) last.getBackground()).getAlpha() > 0
                && ((ViewGroup) last).getChildAt(0) instanceof TextView ? last : null;
    }

    /** The camera's row, as the list shows it. */
    private static View row(MainActivity home, String cameraId) {
        int index = home.cameras.indexOf(home.findCamera(cameraId));
        RecyclerView.ViewHolder holder = index < 0 ? null : home.recyclerView.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    private static String text(MainActivity home, String cameraId, int id) {
        View row = row(home, cameraId);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static AlertDialog dialog() throws InterruptedException {
        return await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** The user taps the camera's name and enters a new one. */
    private static void rename(MainActivity home, String cameraId, String to) throws InterruptedException {
        ShadowDialog.reset();
        row(home, cameraId).findViewById(R.id.name).performClick();
        AlertDialog dialog = dialog();
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) frame.getChildAt(0)).setText(to);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsRenamesSetsAndDeletesTheAccountsCameras() throws Exception {
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret-pass-1");
        await(signUp::isComplete);
        // On a device androidx.startup's provider does this; Robolectric creates providers only on use.
        WorkManager.initialize(app, new Configuration.Builder().build());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The camera phones' back and front cameras.
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }

        // Two camera phones in camera mode.
        ServiceController<VideoManagerService> garden = cameraPhone(GARDEN);
        VideoManagerService cameraService = cameraPhone(FRONT).get();
        SharedPreferences cameraPrefs = cameraService.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);

        // The viewer phone: the home binds and starts the signaling service, as Android does.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, VIEWER);
        SignalingService signalingService = Robolectric.buildService(SignalingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SignalingService.class),
                new ComponentName(app, SignalingService.class), signalingService.onBind(null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        Intent start = await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            return next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(SignalingService.class.getName()) ? null : next;
        });
        signalingService.onStartCommand(start, 0, 1);
        // First start: the upgrade offer is up (the instructions wait for it); the user closes it.
        await(() -> home.upgradeProDialog != null && home.upgradeProDialog.getDialog() != null && home.upgradeProDialog.getDialog().isShowing());
        home.upgradeProDialog.getDialog().findViewById(R.id.back).performClick();

        // The account's cameras with their state from the server, both online.
        await(() -> "Online".equals(text(home, FRONT, R.id.status)) && "Online".equals(text(home, GARDEN, R.id.status)));
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());

        // The user leaves the home and comes back: the instructions show once, step by step, and
        // the cameras keep their state.
        controller.pause().stop();
        idle(6000);
        controller.restart().start().resume();
        await(() -> overlay(home) != null);
        int steps = 0;
        for (View step; (step = overlay(home)) != null; steps++) {
            step.performClick();
            idle(100);
        }
        assertTrue(steps >= 4);
        controller.pause().stop();
        controller.restart().start().resume();
        idle(1000);
        assertEquals(null, overlay(home));
        await(() -> "Online".equals(text(home, FRONT, R.id.status)) && "Online".equals(text(home, GARDEN, R.id.status)));

        // Rename: a new name reaches the camera, which takes it, and the row shows it.
        rename(home, FRONT, "Porch");
        await(() -> "Porch".equals(cameraPrefs.getString("cameraName", null)) && "Porch".equals(text(home, FRONT, R.id.name)));

        // Remote settings (a long press), first the statistics: the camera's own values, which the
        // home fetches (its periodic task, 7.5 s after it opened).
        idle(9000);
        await(() -> "Online".equals(text(home, FRONT, R.id.status)));
        row(home, FRONT).performLongClick();
        RemoteCameraSettings settings = next(home, RemoteCameraSettings.class);
        settings.settingsFragment.findPreference("cameraStatistics").performClick();
        CameraStatisticsActivity statistics = next(settings, CameraStatisticsActivity.class);
        StringBuilder rows = new StringBuilder();
        for (String[] r : statistics.rows) rows.append(r[0]).append(r[1]).append('\n');
        assertTrue(rows.toString(), rows.toString().contains("Device model:robolectric"));

        // A new motion sensitivity reaches the camera, which keeps it.
        settings.settingsFragment.findPreference("detectionSensitivity").performClick();
        dialog().getListView().performItemClick(null, 2, 2);
        await(() -> cameraPrefs.getInt("motionSensitivity", 1) == 2);

        // An empty name is refused: the camera and its row keep theirs.
        idle(3000);
        await(() -> "Online".equals(text(home, FRONT, R.id.status)));
        rename(home, FRONT, "");
        idle(1000);
        assertEquals("Porch", text(home, FRONT, R.id.name));
        assertEquals("Porch", cameraPrefs.getString("cameraName", null));

        // The cloud gallery's camera list shows the cameras and opens a camera's gallery.
        CamerasListActivity cloud = Robolectric.buildActivity(CamerasListActivity.class).setup().get();
        RecyclerView list = cloud.findViewById(R.id.camerasList);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        next(cloud, RemoteGalleryActivity.class);

        // Delete: the server drops the camera's record and confirms, the row goes, and the camera
        // hears of it (the server ends its session).
        ShadowDialog.reset();
        settings.settingsFragment.findPreference("deleteCamera").performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.recyclerView.getAdapter().getItemCount() == 1 && row(home, GARDEN) != null);
        await(() -> !SignalingClient.isConnected);

        // The other phone leaves camera mode: its row shows it offline.
        garden.destroy();
        await(() -> "Offline".equals(text(home, GARDEN, R.id.status)));
    }
}
