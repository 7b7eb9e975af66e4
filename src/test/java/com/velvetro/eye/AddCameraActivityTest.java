package com.velvetro.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.monitoring.CameraActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.BackendServer;
import backend.LocalServers;

/**
 * Adding a camera: the viewer's AddCameraActivity shows the backend's sign-in code as a QR code;
 * the camera phone's QRCodeSignIn trades the scanned code at the backend (the stand-in at the app's
 * setting, https://localhost) and is signed in to the viewer's account, then goes to camera mode.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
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
        AddCameraActivity viewer = Robolectric.buildActivity(AddCameraActivity.class).setup().get();
        Bitmap qr = await(() -> ((ImageView) viewer.binding.previewImage).getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) ((ImageView) viewer.binding.previewImage).getDrawable()).getBitmap() : null);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        // The camera phone: signed out, its user lets the app use the camera, it scans the code.
        shadowOf(viewer.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FirebaseAuth.getInstance().signOut();
        QRCodeSignIn camera = Robolectric.buildActivity(QRCodeSignIn.class).setup().get();
        camera.handleScannedToken(code);

        Intent next = await(() -> shadowOf(camera).getNextStartedActivity());
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(viewerUid, FirebaseAuth.getInstance().getUid());
        assertEquals(2, camera.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getInt("login_method", 0));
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
