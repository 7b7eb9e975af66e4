package com.velvetro.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.monitoring.CameraActivity;

import java.util.Arrays;
import java.util.function.Supplier;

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

import backend.BackendServer;
import backend.LocalServers;

/**
 * Adding a camera: the viewer's AddCameraActivity shows the backend's sign-in code as a QR code;
 * the camera phone's QRCodeSignIn (a portrait 1080x1920 surface) scans it in its camera's preview
 * frames, trades it at the backend (the stand-in at the app's setting, https://localhost) and is
 * signed in to the viewer's account, then goes to camera mode. A code the backend no longer knows
 * signs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h696dp-port-xxhdpi") // under the action bar, a 1080x1920 surface
public class AddCameraActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalServers.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cameraPhoneSignsInToTheViewersAccountWithTheShownCode() throws Exception {
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner@example.com", "secret-1");
        String viewerUid = await(() -> signUp.isComplete() ? signUp.getResult() : null).getUser().getUid();
        Bitmap qr = shownCode(Robolectric.buildActivity(AddCameraActivity.class).setup().get());

        // The camera phone: signed out, its user lets the app use the camera and holds it over the code.
        FirebaseAuth.getInstance().signOut();
        QRCodeSignIn camera = startScanning();
        Intent next = scan(camera, qr, () -> shadowOf(camera).getNextStartedActivity());
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(viewerUid, FirebaseAuth.getInstance().getUid());
        assertEquals(2, camera.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getInt("login_method", 0));
    }

    @Test
    public void aCodeTheBackendNoLongerKnowsSignsNobodyIn() throws Exception {
        Task<AuthResult> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("again@example.com", "secret-2");
        await(() -> signUp.isComplete() ? signUp.getResult() : null);
        Bitmap first = shownCode(Robolectric.buildActivity(AddCameraActivity.class).setup().get());
        // The viewer opens the screen again: its new code ends the first one.
        shownCode(Robolectric.buildActivity(AddCameraActivity.class).setup().get());

        FirebaseAuth.getInstance().signOut();
        QRCodeSignIn camera = startScanning();
        scan(camera, first, () -> "Sign in failed! Try again.".equals(camera.binding.statusText.getText().toString()) ? true : null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    /** The QR code the viewer's screen shows, once it shows. */
    private static Bitmap shownCode(AddCameraActivity viewer) throws InterruptedException {
        ImageView image = (ImageView) viewer.binding.previewImage;
        return await(() -> image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null);
    }

    /** QRCodeSignIn on a phone with a back camera, the camera permission granted; the host makes its surface. */
    private static QRCodeSignIn startScanning() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QRCodeSignIn camera = Robolectric.buildActivity(QRCodeSignIn.class).setup().get();
        SurfaceHolder holder = camera.binding.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(camera.binding.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    /** The host's camera delivers preview frames of the code, five a second, until the result shows. */
    private static <T> T scan(QRCodeSignIn camera, Bitmap qr, Supplier<T> result) throws InterruptedException {
        byte[] frame = frameShowing(qr);
        long[] last = {0};
        return await(() -> {
            if (System.currentTimeMillis() - last[0] > 200 && camera.camera != null) {
                last[0] = System.currentTimeMillis();
                shadowOf(camera.camera).invokePreviewCallback(frame.clone());
            }
            return result.get();
        });
    }

    /**
     * A 1280x720 NV21 preview frame with the code in its middle, as the landscape sensor of a phone
     * held upright over it sees it: the sensor's x runs down the code, its y from its right to left.
     */
    private static byte[] frameShowing(Bitmap qr) {
        int width = 1280, height = 720, side = qr.getWidth();
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int color = qr.getPixel(x, y);
                int luma = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
                nv21[(top + side - 1 - x) * width + left + y] = (byte) luma;
            }
        }
        return nv21;
    }

    /** Runs the main looper until the value shows (the app's calls run on its own threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T result;
        while ((result = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(result);
        return result;
    }
}
