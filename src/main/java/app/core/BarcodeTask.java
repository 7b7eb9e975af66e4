package app.core;

import android.util.Base64;

import com.velvetro.eye.AddCameraActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app server's answer to AddCameraActivity's request for a camera sign-in code. A code is shown
 * as a QR code of its Base64, and the retry button and spinner go (BarcodeErrorRunnable 3); a refused request
 * (2), a short answer (0) or a failed call (1) shows its error with the retry button.
 */
public final class BarcodeTask implements Callback {
    public final AddCameraActivity activity;

    public BarcodeTask(AddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ErrorLogger.log(e, e);
        show(1);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try (Response closing = response) {
            ResponseBody body = closing.body();
            if (!closing.isSuccessful() || body == null) {
                show(2);
                return;
            }
            String code = body.string();
            // A code under 20 characters is no sign-in code (QRCodeSignIn's rule too).
            if (code.length() < 20) {
                show(0);
                return;
            }
            // Shown in Base64, as the camera phone's scanner decodes it (ShowCameraUrlTask 21).
            String shown = Base64.encodeToString(code.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            activity.runOnUiThread(new DispatchRunnable(activity, AddCameraActivity.toQrBitmap(shown), false, 1));
            activity.runOnUiThread(() -> activity.setStatus("Scan this code with the camera phone", true));
            show(3);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            show(1);
        }
    }

    private void show(int type) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new BarcodeErrorRunnable(this, type));
        }
    }
}
