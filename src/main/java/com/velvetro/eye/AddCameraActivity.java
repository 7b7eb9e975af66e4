package com.velvetro.eye;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import app.core.BarcodeTask;
import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.ConfigReader;
import app.core.DispatchRunnable;
import app.core.ErrorLogger;
import app.core.HttpClientProvider;
import app.core.QrCodeUpdater;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Adds a camera to the account: the viewer shows a one-time sign-in code as a QR code, and the
 * camera phone scans it (QRCodeSignIn), which signs it in to the same account. The code comes
 * from the app's server for the signed-in user's ID token.
 */
public class AddCameraActivity extends BaseActivity implements OnCompleteListener {
    /** The views of the screen. */
    public static final class Binding {
        public final View statusText;
        public final View progressIndicator;
        public final View retryButton;
        /** The retry button, as BarcodeErrorRunnable names it. */
        public final View button;
        public final View previewImage;

        Binding(AddCameraActivity activity) {
            statusText = activity.findViewById(R.id.status_text);
            progressIndicator = activity.findViewById(R.id.progress_indicator);
            retryButton = activity.findViewById(R.id.retry_button);
            button = retryButton;
            previewImage = activity.findViewById(R.id.preview_image);
        }
    }

    public static int status;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera);
        setTitle("Add a Camera");
        binding = new Binding(this);
        ((MaterialButton) binding.retryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                new QrCodeUpdater(AddCameraActivity.this, 2).run();
            }
        });
        requestQrCode();
    }

    /** Asks for a new code: the signed-in user's ID token is fetched first (CallbackHandler 1). */
    public final void requestQrCode() {
        runOnUiThread(new QrCodeUpdater(this, 1));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (!AppUtils2.isNetworkAvailable()) {
            runOnUiThread(new QrCodeUpdater(this, 3));
        } else if (user == null) {
            runOnUiThread(new QrCodeUpdater(this, 4));
        } else if (AppUtils2.isRunningInTestLab()) {
            runOnUiThread(new QrCodeUpdater(this, 5));
        } else {
            user.getIdToken(false).addOnCompleteListener(new CallbackHandler(this, 1));
        }
    }

    /**
     * On a worker thread (ResultHandler2 19): trades the ID token for a sign-in code at the app's
     * server and shows the code as a QR code.
     */
    @Override
    public final void onComplete(Task task) {
        try {
            String idToken = task.isSuccessful() ? ((GetTokenResult) task.getResult()).getToken() : null;
            String endpoint = ConfigReader.get("APP_ENDPOINT");
            if (idToken != null && endpoint != null) {
                HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(endpoint);
                for (String segment : new String[] {"app", "auth", "account", "api", "barcode", "authentication"}) {
                    url.addPathSegment(segment);
                }
                url.addQueryParameter("access_token", idToken);
                url.addQueryParameter("method", "generate_token");
                Request request = new Request.Builder().addHeader("Connection", "close").url(url.build()).build();
                HttpClientProvider.createClientWithTimeout(60).newCall(request).enqueue(new BarcodeTask(this));
                return;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        runOnUiThread(new QrCodeUpdater(this, -1));
    }

    public static Bitmap toQrBitmap(String code) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 512, 512);
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Shows a status line: black for progress, red for a failure. */
    public final void setStatus(String text, boolean ok) {
        if (binding == null) {
            return;
        }
        MaterialTextView statusText = (MaterialTextView) binding.statusText;
        statusText.setText(text);
        statusText.setTextColor(getResources().getColor(ok ? R.color.uvv_black : R.color.red));
        statusText.setVisibility(View.VISIBLE);
    }

    /** A failure: the spinner stops, the reason shows in red and the retry button is offered. */
    public final void showError(String text) {
        if (binding == null) {
            return;
        }
        ((CircularProgressIndicator) binding.progressIndicator).setVisibility(View.INVISIBLE);
        ((MaterialButton) binding.retryButton).setVisibility(View.VISIBLE);
        ((MaterialButton) binding.retryButton).setEnabled(true);
        ((AppCompatImageView) binding.previewImage).setImageDrawable(null);
        setStatus(text, false);
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        binding = null;
        super.onDestroy();
    }
}
