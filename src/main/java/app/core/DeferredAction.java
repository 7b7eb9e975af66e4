package app.core;

import com.google.android.gms.tasks.Task;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.authentication.ResetPasswordActivity;

/**
 * A step of a sign-in screen; the tag picks it. 27: the QR scanner failed on a frame, which the
 * screen says (on the UI thread); 28: sends the password reset link and hands the answer to the
 * reset screen's callback (on a worker thread).
 */
public final class DeferredAction implements Runnable {
    public final int tag;
    public final Object target;
    public final Object value;

    public DeferredAction(int tag, Object target, Object value) {
        this.tag = tag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 27: {
                QRCodeSignIn activity = (QRCodeSignIn) target;
                Exception e = ((Task) value).getException();
                activity.showStatus("Scanner error: " + (e == null ? "unknown" : e.getMessage()), true);
                return;
            }
            case 28: {
                final ResetPasswordCallback callback = (ResetPasswordCallback) target;
                final String response = ResetPasswordActivity.sendResetEmail((String) value);
                callback.activity.runOnUiThread(() -> callback.onResetResult(response));
                return;
            }
        }
    }
}
