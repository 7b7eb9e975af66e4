package core;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.WelcomeActivity;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.authentication.SelectModeActivity;
import com.velvetro.eye.monitoring.CameraActivity;

import app.core.AppUtils2;

/**
 * The session check of the start screen. Run on its executor when nobody is signed in, it opens the
 * sign-in screen; as the listener of the signed-in user's reload, it opens the screen of the mode
 * the user chose (camera, the mode choice on a first login, else the viewer), or the sign-in
 * screen when the account can no longer be read.
 */
public final class SessionCheckTask implements Runnable, OnCompleteListener<Void> {
    public final WelcomeActivity activity;

    public SessionCheckTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        open(LoginActivity.class);
    }

    @Override
    public void onComplete(Task<Void> task) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!task.isSuccessful() || auth.getCurrentUser() == null) {
            if (task.getException() != null) {
                task.getException().printStackTrace();
            }
            auth.signOut();
            open(LoginActivity.class);
        } else if (AppUtils2.isInCameraMode()) {
            open(CameraActivity.class);
        } else if (AppUtils2.isFirstLogin()) {
            open(SelectModeActivity.class);
        } else {
            open(MainActivity.class);
        }
    }

    private void open(final Class<?> screen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                activity.startActivity(new Intent(activity.getBaseContext(), screen));
                activity.finish();
            }
        });
    }
}
