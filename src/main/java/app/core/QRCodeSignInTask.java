/*
 * Runs one step of the QR code sign-in on the UI thread, chosen by tag; only tag 3 does anything,
 * and any other tag returns at once.
 */
package app.core;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * A step of the QR code sign-in on the UI thread; 3: signed in, this device becomes a camera of
 * the account whose viewer showed the code.
 */
public final class QRCodeSignInTask implements Runnable {
    public final QRCodeSignIn activity;
    public final int tag;

    public QRCodeSignInTask(QRCodeSignIn activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (tag) {
            case 3: {
                // A finishing activity is left alone, so no camera screen is launched from a
                // screen that is already closing.
                if (activity.isFinishing()) return;
                String uid = FirebaseAuth.getInstance().getUid();
                android.content.SharedPreferences dataStorage = activity.getSharedPreferences("DataStorage", 0);
                // Task 4 runs on the activity's executor only when the stored user differs from
                // the one now signed in, which includes a first sign-in with nothing stored.
                if (!dataStorage.getString("last_signed_in_email", "").equals(uid)) {
                    AppUtils2.executeIfRunning(activity.executor, new TaskRunnable(4));
                }
                dataStorage.edit().putString("last_signed_in_email", uid)
                        .putBoolean("cameraMode", true).putBoolean("first_login", false).apply();
                activity.startActivity(new Intent(activity.getBaseContext(), CameraActivity.class));
                activity.supportFinishAfterTransition();
                return;
            }
        }
    }
}
