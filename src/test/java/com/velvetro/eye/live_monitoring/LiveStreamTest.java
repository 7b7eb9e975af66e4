package com.velvetro.eye.live_monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.HostMedia;
import com.velvetro.eye.R;
import com.velvetro.eye.moments.MomentsActivity;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.stream.SignalingService;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.core.MomentsFragment;
import app.core.SignalingBinder;
import app.core.SignalingClient;
import app.core.SubscriptionMessage;
import backend.LocalServers;
import server.SignalingServer;

/**
 * A camera and a viewer of one account meet through the signaling stand-in (SIGNALING_API_ENDPOINT, the
 * app's setting), exchange offer, answer and candidates, open their data channel, and the viewer
 * turns the camera's siren on, watches the camera's preview and records it as moments (with the
 * host's surface encoder and muxer).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {HostMedia.Encoder.class, HostMedia.Muxer.class})
public class LiveStreamTest {
    private SignalingServer server;

    @Before
    public void startServer() throws Exception {
        // The viewer's socket trusts the JVM's default store: it is pointed at the app's local CA.
        LocalServers.trustLocalCa();
        server = LocalServers.startSignaling();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(1000);
    }

    @Test
    public void viewerWatchesAndControlsTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner@example.com", "secret-1");
        await(signUp::isComplete);

        // The camera phone: its screen binds the video service, which connects to the signaling
        // server once the system reports the network.
        // On a device androidx.startup's provider does this; Robolectric creates providers only on use.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // The camera names itself by the device's id, which a phone always has.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3d9f2b7e41");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The camera's "Live audio" setting is off: the WebRTC stand-in moves no sound, and the
        // live view's recording of a stream with sound waits for sound to start its file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("liveAudio", false).commit();
        // The phone's back camera, mounted as on most phones.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        VideoManagerService cameraService = Robolectric.buildService(VideoManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoManagerService.class), cameraService.onBind(null));
        CameraActivity cameraScreen = Robolectric.buildActivity(CameraActivity.class).setup().get();
        await(() -> cameraScreen.videoService == cameraService && cameraService.peerConnectionFactory != null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> cameraService.viewerSignaler != null && SignalingClient.isConnected && cameraService.cameraName != null);

        // The viewer phone: the live view binds the signaling service and asks for the camera.
        SignalingService signaling = Robolectric.buildService(SignalingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SignalingService.class),
                (SignalingBinder) signaling.onBind(new Intent(app, SignalingService.class)));
        Intent intent = new Intent(app, LiveMonitoringActivity.class)
                .putExtra("camera_id", cameraService.cameraName).putExtra("camera_name", "Front door");
        LiveMonitoringActivity viewer = Robolectric.buildActivity(LiveMonitoringActivity.class, intent).setup().get();

        // Offer and answer went through the server, and the data channel opened (state 4).
        await(() -> viewer.connectionState == 4);
        assertEquals(1, cameraService.countConnectedPeers());

        // Siren: the confirmation dialog sends "start_siren"; the camera's answer turns it on.
        viewer.viewBinding.siren.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> viewer.sirenOn);
        assertTrue(viewer.sirenOn);

        // The camera's preview reaches the live view: each frame of the host's camera goes out on
        // the camera's video track, and the viewer's screen shows it, turned as the camera is mounted.
        Camera camera = cameraService.flashControllerAlt.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        MySurfaceViewRender screen = viewer.viewBinding.cameraSurfaceView;
        await(() -> {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            return screen.getLastVideoWidth() > 0;
        });
        assertEquals(90, screen.getLastRawRotation());
        assertEquals(size.width * size.height, screen.getLastVideoWidth() * screen.getLastVideoHeight());

        // Record four seconds of the preview and stop, twice (the button takes no tap in the
        // three seconds after a stop): two moments.
        for (int moment = 1; moment <= 2; moment++) {
            preview(camera, moment == 1 ? 0 : 3500);
            viewer.viewBinding.record.performClick();
            await(() -> viewer.recording);
            preview(camera, 4000);
            viewer.viewBinding.record.performClick();
            await(() -> !viewer.recording);
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> saved = new ArrayList<>();
            viewer.getWindow().getDecorView().findViewsWithText(saved, "Recording saved to Moments", View.FIND_VIEWS_WITH_TEXT);
            assertFalse(saved.isEmpty());
        }
        MomentsFragment moments = (MomentsFragment) Robolectric.buildActivity(MomentsActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> {
            synchronized (moments.items) {
                return moments.items.stream().filter(item -> item instanceof SubscriptionMessage).count() == 2;
            }
        });
    }

    /** The host's camera delivers its preview frames for that many milliseconds. */
    private static void preview(Camera camera, long millis) throws InterruptedException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper run until the condition holds, for up to 20 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
