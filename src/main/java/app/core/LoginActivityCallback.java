package app.core;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.authentication.SelectModeActivity;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * The end of the Google sign-in: signed in to Firebase, the user goes on to the camera, the mode
 * choice on a first login, or the viewer (a different account than the last one first clears the
 * last one's local data); a failure shows its message.
 */
public final class LoginActivityCallback implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (activity.isFinishing()) return;
        if (!task.isSuccessful() || FirebaseAuth.getInstance().getCurrentUser() == null) {
            activity.hideLoading();
            activity.showMessage(task.getException() != null
                    ? core.ConfigReader.formatMessage(task.getException().toString()) : "Authentication Failed");
            return;
        }
        String uid = FirebaseAuth.getInstance().getUid();
        android.content.SharedPreferences dataStorage = activity.getSharedPreferences("DataStorage", 0);
        if (!dataStorage.getString("last_signed_in_email", "").equals(uid)) {
            AppUtils2.executeIfRunning(activity.executor, new TaskRunnable(4));
            dataStorage.edit().putString("last_signed_in_email", uid).apply();
        }
        if (AppUtils2.isInCameraMode()) {
            activity.startActivity(new Intent(activity.getBaseContext(), CameraActivity.class));
        } else if (AppUtils2.isFirstLogin()) {
            activity.startActivity(new Intent(activity.getBaseContext(), SelectModeActivity.class));
        } else {
            activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
        }
        activity.supportFinishAfterTransition();
    }
}
