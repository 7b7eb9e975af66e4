package com.velvetro.eye.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.ArtRunner;
import com.velvetro.eye.HostMedia;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;
import com.velvetro.eye.recording.VideoRecorderService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.core.CameraRecordingController;
import app.core.CameraViewCache;
import app.core.CaptureConfig;
import app.core.CloudEventsFragment;
import app.core.EventItem;
import app.core.RemoteVideoListFragment;
import app.core.SignalingClient;
import app.core.VideoEvent;
import backend.BackendServer;
import backend.LocalServers;
import server.SignalingServer;

/**
 * Camera mode from the camera screen's start, with the frames of the phone's camera fed by the host:
 * arming, an alarm, the event's pictures uploaded and listed in the owner's cloud gallery, the
 * re-arm once the scene is still and the next alarm, the restart after an upgrade and the status
 * sent when the camera stops.
 */
@RunWith(ArtRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {HostMedia.Encoder.class, HostMedia.Muxer.class})
public class CameraModeTest {
    static final String EMAIL = "camera@example.com";
    /** The video service of the last run to an alarm, as the system holds it. */
    static ServiceController<VideoManagerService> serviceController;
    /** The phone's ANDROID_ID, the camera's id. */
    private static final String CAMERA_ID = "5a1e0c3d9f2b7e41";
    private BackendServer backend;
    private SignalingServer signaling;

    /** The camera talks to both local servers at once, as on a phone. */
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

    /** Runs the main looper until the condition holds (background work posts to it), or fails. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The host's camera delivers one NV21 preview frame of the size the camera is set to: a dark
     * scene, with eight bright objects in it when something moves.
     */
    private static void preview(Camera camera, boolean objects) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 40);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        for (int i = 0; objects && i < 8; i++) {
            int x = size.width * (1 + (i % 4) * 7) / 32, y = size.height * (1 + (i / 4) * 4) / 8;
            for (int row = y; row < y + size.height / 4; row++) {
                Arrays.fill(nv21, row * size.width + x, row * size.width + x + size.width / 8, (byte) 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /**
     * From the camera screen's start to an alarm, with the phone's storage choice for events
     * ("systemStorageIndex": 0 the cloud, 1 the phone): the camera goes online, is armed through
     * ARM and Done, a still preview confirms the arming and a changed one raises the alarm; the
     * preview keeps running for the event's recording. The local gallery's test records its event
     * through it too.
     */
    public static CameraActivity alarm(int storageIndex, SignalingServer signaling) throws Exception {
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret-pass-1");
        waitFor(signUp::isComplete);
        Application app = RuntimeEnvironment.getApplication();
        // Camera mode as chosen on the mode screen, and the storage chosen for events.
        app.getSharedPreferences("DataStorage", 0).edit().putBoolean("cameraMode", true)
                .putInt("systemStorageIndex", storageIndex).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, CAMERA_ID);
        // On a device androidx.startup's provider does this; Robolectric creates providers only on use.
        WorkManager.initialize(app, new Configuration.Builder().build());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The two services the camera binds: the video service and the event recorder.
        Intent serviceIntent = new Intent(app, VideoManagerService.class);
        serviceController = Robolectric.buildService(VideoManagerService.class, serviceIntent).create();
        VideoManagerService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, VideoManagerService.class), service.onBind(serviceIntent));
        Intent recorderIntent = new Intent(app, VideoRecorderService.class);
        VideoRecorderService recorder = Robolectric.buildService(VideoRecorderService.class, recorderIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(recorderIntent,
                new ComponentName(app, VideoRecorderService.class), recorder.onBind(recorderIntent));

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor(() -> activity.videoService == service && CameraRecordingController.state != null
                && CameraViewCache.zoneBounds.size() > 0 && service.peerConnectionFactory != null);
        // The system reports the network: the camera goes online through the signaling server
        // while the backend answers its sign-in check.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> SignalingClient.isConnected && signaling.getConnections().size() == 1
                && app.getSharedPreferences("DataStorage", 0).getBoolean("isSignedIn", false));

        // The arm button opens the motion zones; Done starts the countdown.
        activity.armButton.performClick();
        assertTrue(CameraActivity.editingZones);
        activity.doneCheckBox.performClick();
        assertTrue(CameraActivity.countingDown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> CameraActivity.armed);

        // The camera's preview: a still scene confirms the arming, then movement raises the alarm.
        waitFor(() -> service.flashControllerAlt != null);
        Camera camera = service.flashControllerAlt.camera;
        for (int i = 0; i < 100 && CameraActivity.countingDown; i++) {
            preview(camera, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        waitFor(() -> !CameraActivity.countingDown && "SYSTEM ARMED".contentEquals(activity.statusText.getText()));
        CaptureConfig state = CameraRecordingController.state;
        for (int i = 0; i < 100 && !state.alarmTriggered; i++) {
            preview(camera, i % 2 == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        assertTrue(state.alarmTriggered);
        waitFor(() -> "INTRUDER DETECTED".contentEquals(activity.statusText.getText()));
        assertTrue(activity.alarmActive);
        // The event's video files end by the app's clock (Robolectric's) and are as long as the
        // recorder's clock (the JVM's) says; the app keeps files of three seconds or more.
        for (int i = 0; i < 30; i++) {
            preview(camera, i % 2 == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(300);
        }
        return activity;
    }

    /** The owner's cloud gallery of the camera, opened at its images tab once that lists an event. */
    private static CloudEventsFragment cloudImages(Application app) throws InterruptedException {
        Intent intent = new Intent(app, RemoteGalleryActivity.class)
                .putExtra("cameraId", CAMERA_ID).putExtra("cameraName", "Phone").putExtra("cameraOwner", EMAIL);
        RemoteGalleryActivity gallery = Robolectric.buildActivity(RemoteGalleryActivity.class, intent).setup().get();
        waitFor(() -> gallery.getSupportFragmentManager().findFragmentByTag("f1") != null);
        CloudEventsFragment images = (CloudEventsFragment) gallery.getSupportFragmentManager().findFragmentByTag("f1");
        waitFor(() -> listedEvent(images) != null);
        return images;
    }

    /** How many events the owner's cloud gallery lists for the camera. */
    private static long cloudEventCount(Application app) throws InterruptedException {
        CloudEventsFragment images = cloudImages(app);
        synchronized (images.events) {
            return images.events.stream().filter(EventItem.class::isInstance).count();
        }
    }

    /** The event that the owner's cloud gallery lists in its images tab, or null. */
    private static EventItem listedEvent(CloudEventsFragment images) {
        synchronized (images.events) {
            for (Object item : images.events) {
                if (item instanceof EventItem) {
                    return (EventItem) item;
                }
            }
        }
        return null;
    }

    @Test
    public void aMovementIsRecordedAndUploadedFromThePreview() throws Exception {
        CameraActivity cameraScreen = alarm(0, signaling);
        Application app = RuntimeEnvironment.getApplication();

        // The event's pictures are uploaded: the owner's cloud gallery lists the event with them.
        CloudEventsFragment images = cloudImages(app);
        RemoteGalleryActivity gallery = (RemoteGalleryActivity) images.requireActivity();
        EventItem event = listedEvent(images);
        assertTrue(event.count > 0);
        // A tap on the event shows its pictures, downloaded from the backend.
        images.onViewCaptured(new MaterialCardView(gallery), images.events.indexOf(event));
        RemoteImagesGallery pictures = Robolectric.buildActivity(RemoteImagesGallery.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        waitFor(() -> pictures.items.size() == event.count);
        // The event's video is uploaded too: the videos tab lists the event, which lists its video.
        RemoteVideoListFragment videos = (RemoteVideoListFragment) gallery.getSupportFragmentManager().findFragmentByTag("f0");
        Supplier<Object> recorded = () -> {
            synchronized (videos.items) {
                return videos.items.stream().filter(VideoEvent.class::isInstance).findFirst().orElse(null);
            }
        };
        waitFor(() -> recorded.get() != null);
        videos.onViewCaptured(new MaterialCardView(gallery), videos.items.indexOf(recorded.get()));
        ShowRemoteVideoListActivity list = Robolectric.buildActivity(ShowRemoteVideoListActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        waitFor(() -> !list.items.isEmpty());

        // The intruder has left: the still scene re-arms the camera, which records nothing more.
        Camera camera = serviceController.get().flashControllerAlt.camera;
        for (int i = 0; i < 30; i++) {
            preview(camera, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals("SYSTEM ARMED", cameraScreen.statusText.getText().toString());
        assertEquals(1, cloudEventCount(app));
        // Something moves again: a new alarm and a new event.
        CaptureConfig state = CameraRecordingController.state;
        for (int i = 0; i < 100 && !state.alarmTriggered; i++) {
            preview(camera, i % 2 == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        waitFor(() -> "INTRUDER DETECTED".contentEquals(cameraScreen.statusText.getText()));
        for (int i = 0; i < 30; i++) {
            preview(camera, i % 2 == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(300);
        }
        for (int i = 0; i < 20 && cloudEventCount(app) < 2; i++) {
            Thread.sleep(500);
        }
        assertEquals(2, cloudEventCount(app));

        // An upgrade of the app restarts camera mode, where the owner asked for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("appAutoRestart", true).commit();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // The screens started so far.
        }
        // The system hands the package's replace broadcast to the manifest's receivers for it
        // (Robolectric's own sendBroadcast matches manifest receivers by action only).
        Intent upgraded = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(upgraded, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance()).onReceive(app, upgraded);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), restart.getComponent().getClassName());

        // The system stops the camera's service; once the network is reported up (validated, as
        // a phone's is), the status worker tells the signaling server the live camera is offline.
        SharedPreferences data = app.getSharedPreferences("DataStorage", 0);
        assertTrue(data.getBoolean("live_status", false));
        serviceController.destroy();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }
        for (int i = 0; i < 300 && data.getBoolean("live_status", false); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertFalse(data.getBoolean("live_status", true));
    }

    /** Android's camera, which refuses its parameters after its release (Robolectric's still answers). */
    @Implements(Camera.class)
    public static class ShadowAndroidCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            if (isReleased()) {
                throw new RuntimeException("Method called after release()");
            }
            return super.getParameters();
        }
    }

    @Test
    @Config(shadows = ShadowAndroidCamera.class)
    public void flashActsOnTheCameraInUseAfterASwitch() throws Exception {
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("flash@example.com", "secret-pass-1");
        waitFor(signUp::isComplete);
        Application app = RuntimeEnvironment.getApplication();
        // This test's own WorkManager, as work-testing's helper sets it, whichever test of the class ran before.
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The host's cameras: 0 faces the back and has a flash, 1 faces the front and has none.
        Camera.Parameters[] parameters = new Camera.Parameters[2];
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            parameters[id] = camera.getParameters();
            camera.release();
        }
        shadowOf(parameters[0]).setSupportedFlashModes("off", "auto", "on", "torch");
        shadowOf(parameters[1]).setSupportedFlashModes();
        VideoManagerService service = Robolectric.buildService(VideoManagerService.class, new Intent(app, VideoManagerService.class)).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoManagerService.class), service.onBind(null));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor(() -> activity.videoService == service && VideoManagerService.cameraOpen);
        SharedPreferences storage = app.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);

        // Flash on the back camera: the torch lights.
        activity.secondaryButton.performClick();
        assertEquals("torch", parameters[0].getFlashMode());
        assertEquals(1, CameraActivity.flashState);

        // To the front camera (the switch puts the torch out), whose flash tap only says there is none.
        activity.switchCamButton.performClick();
        waitFor(() -> storage.getBoolean("useFrontCamera", false));
        activity.secondaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> messages = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(messages, "LED flash is unavailable", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(messages.isEmpty());
        assertEquals("off", parameters[0].getFlashMode());
        assertNotEquals("torch", parameters[1].getFlashMode());
        assertEquals(2, CameraActivity.flashState);

        // Back to the back camera: the torch lights again.
        activity.switchCamButton.performClick();
        waitFor(() -> !storage.getBoolean("useFrontCamera", true));
        activity.secondaryButton.performClick();
        assertEquals("torch", parameters[0].getFlashMode());
        assertEquals(1, CameraActivity.flashState);
    }
}
