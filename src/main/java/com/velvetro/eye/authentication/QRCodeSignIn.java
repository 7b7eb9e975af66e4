/*
 * Two cycles meet here. The camera opens with the preview surface and closes with it or on
 * destroy, while frames flow from the camera to the worker pool and their buffers return to the
 * camera. The signingIn flag is set under the activity's lock by the first scanned code and
 * cleared by onSignInFailure. It holds back both frame analysis and further sign-in attempts, so
 * one exchange with the server runs at a time. A camera permission granted after the surface
 * exists starts the preview at that point.
 */
package com.velvetro.eye.authentication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import app.core.AuthCallback2;
import app.core.BaseActivity;
import app.core.CallbackDispatcher;
import app.core.CameraOrientationListener;
import app.core.ConfigReader;
import app.core.DataSource2;
import app.core.HttpClientProvider;
import app.core.ImageFrame2;
import app.core.QrCodeDetector;
import app.core.TokenClient;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

/**
 * Signs this device in as a camera by scanning the QR code that a signed-in viewer shows: each
 * preview frame goes to the barcode detector (CallbackDispatcher 3, ShowCameraUrlTask 21); a sign-in
 * code is traded at the app's server for a sign-in token (AuthCallback2 0), which signs in to
 * Firebase and is then invalidated (TokenCompletionListener, WebSocketCallback 0); signed in, the
 * device goes to camera mode (QRCodeSignInTask 3).
 */
public class QRCodeSignIn extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int PREVIEW_WIDTH = 1280;
    public static final int PREVIEW_HEIGHT = 720;

    /** The views of the screen. */
    public static final class Binding {
        public final SurfaceView surfaceView;
        public final LinearProgressIndicator loadingBar;
        public final MaterialTextView statusText;

        Binding(QRCodeSignIn activity) {
            surfaceView = activity.findViewById(R.id.surface_view);
            loadingBar = activity.findViewById(R.id.loading_bar);
            statusText = activity.findViewById(R.id.status_text);
        }
    }

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public FirebaseAuth auth;
    public TokenClient tokenClient;
    public Binding binding;
    public Camera camera;
    public byte[] buffer;
    public final DataSource2 detector = new QrCodeDetector();
    public CameraOrientationListener orientationListener;
    /** 1 portrait, 2 and 4 the landscapes, 3 upside down (CameraOrientationListener 0). */
    public volatile int deviceOrientation = 1;
    /**
     * Volatile because the preview callback, worker threads and the UI thread all read or write
     * it.
     */
    public volatile boolean signingIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_sign_in);
        auth = FirebaseAuth.getInstance();
        binding = new Binding(this);
        binding.surfaceView.getHolder().addCallback(this);
        orientationListener = new CameraOrientationListener(this, getApplicationContext(), 0);
        // Below API 23 the permission comes with installation; from 23 on, the answer arrives in
        // onRequestPermissionsResult with request code 0.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a device that cannot detect orientation the listener is never enabled, and
        // deviceOrientation keeps its last value, 1 at first.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        orientationListener.disable();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview needs a live surface, so the camera opens here and not in onCreate.
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the camera only if none is open and the surface is valid; a grant that arrives
        // before surfaceCreated leaves the start to that callback.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && camera == null
                && binding.surfaceView.getHolder().getSurface().isValid()) {
            startCamera(binding.surfaceView.getHolder());
        } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showStatus("The camera permission is needed to scan the code", true);
        }
    }

    /** Starts the back camera's preview in NV21 frames of 1280x720, as the detector reads them. */
    public final synchronized void startCamera(SurfaceHolder holder) {
        // Synchronized with stopCamera, so a surface teardown cannot release a camera in the
        // middle of setup; the null check makes a second call do nothing.
        if (camera != null || isFinishing()) return;
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                showStatus("No camera found", true);
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            parameters.setPreviewFormat(ImageFormat.NV21);
            // Continuous focus is set only when the camera lists it; the list itself may be null.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Rotates only the displayed preview to portrait; the frames given to the callback
            // keep the sensor's landscape layout.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // NV21 uses 12 bits per pixel: 1280 * 720 * 3 / 2 = 1,382,400 bytes, a full luma plane
            // plus interleaved chroma at quarter resolution.
            buffer = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
            // There is a single buffer, and the camera skips frames while it is out, so a new
            // frame arrives only after the previous frame's buffer is handed back.
            camera.addCallbackBuffer(buffer);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            showStatus("Failed to open the camera", true);
            // Releases a camera that opened but failed later in setup, so that a later startCamera
            // can open it again.
            stopCamera();
        }
    }

    public final synchronized void stopCamera() {
        if (camera != null) {
            // The callback is detached before the preview stops, so no frame is delivered for a
            // released camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** A preview frame: read by the detector on the executor; its buffer comes back afterwards. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A skipped frame returns its buffer at once; without that, the single buffer would never
        // come back and frames would stop.
        if (signingIn || isFinishing() || executor.isShutdown()) {
            camera.addCallbackBuffer(data);
            return;
        }
        // ByteBuffer.wrap does not copy, so the camera must not get this array back until the
        // detector has finished reading it.
        final ImageFrame2 frame = new ImageFrame2(ByteBuffer.wrap(data));
        Tasks.call(executor, () -> detector.query(frame)).addOnCompleteListener(new CallbackDispatcher(3, this, frame));
    }

    /** A scanned sign-in code (on a worker thread): the app's server trades it for a sign-in token. */
    public final void handleScannedToken(String token) {
        // The check and the set happen under one lock, so two codes from consecutive frames cannot
        // both start a sign-in.
        synchronized (this) {
            if (signingIn) return;
            signingIn = true;
        }
        runOnUiThread(() -> {
            binding.loadingBar.show();
            showStatus("Signing in...", false);
        });
        try {
            String endpoint = ConfigReader.get("APP_ENDPOINT");
            // A missing endpoint goes through the same failure callback as a failed request.
            if (endpoint == null) {
                new AuthCallback2(this, 0).onFailure(null, new IOException("endpoint_null"));
                return;
            }
            HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(endpoint);
            for (String segment : new String[] {"app", "auth", "account", "api", "barcode", "authentication"}) {
                url.addPathSegment(segment);
            }
            url.addQueryParameter("method", "authenticate");
            url.addQueryParameter("barcode_token", token);
            url.addQueryParameter("device_id", AppUtils2.getDeviceId(Application.instance));
            // The TokenClient is made once and kept for its requestOption, but its HTTP client is
            // replaced with a new 60-second client on every attempt.
            if (tokenClient == null) {
                tokenClient = new TokenClient();
            }
            Request request = new Request.Builder().cacheControl(tokenClient.requestOption)
                    .addHeader("Connection", "close").url(url.build()).build();
            tokenClient.httpClient = HttpClientProvider.createClientWithTimeout(60);
            // Going through FirebasePerfOkHttpClient lets Firebase Performance Monitoring record
            // the request; the answer comes to AuthCallback2 0 on an OkHttp thread.
            FirebasePerfOkHttpClient.enqueue(new RealCall(tokenClient.httpClient, request, false), new AuthCallback2(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request ends in the same failure callback as a
            // failed request.
            new AuthCallback2(this, 0).onFailure(null, new IOException("error: " + e.getMessage()));
        }
    }

    /** Any failed step of the sign-in (on any thread): a half-made session ends, scanning goes on. */
    public final void onSignInFailure() {
        // Signing out first means the next attempt starts with no user, whichever step failed.
        if (auth != null && auth.getCurrentUser() != null) {
            auth.signOut();
        }
        runOnUiThread(() -> {
            // Cleared before the finishing check, so the flag is reset even when no views are
            // updated; the next frame is then analysed again.
            signingIn = false;
            if (isFinishing()) return;
            binding.loadingBar.hide();
            showStatus("Sign in failed! Try again.", true);
        });
    }

    public final void showStatus(String text, boolean error) {
        if (binding == null) return;
        binding.statusText.setText(text);
        binding.statusText.setTextColor(getResources().getColor(error ? R.color.red : R.color.white, getTheme()));
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to LoginActivity explicitly instead of returning to whatever screen
        // came before.
        startActivity(new Intent(getBaseContext(), LoginActivity.class));
        supportFinishAfterTransition();
    }

    @Override
    public void onDestroy() {
        // The camera stops first; shutdown then refuses new tasks but lets running detector tasks
        // finish, and any later frame sees isShutdown and hands its buffer straight back.
        stopCamera();
        executor.shutdown();
        super.onDestroy();
    }
}
