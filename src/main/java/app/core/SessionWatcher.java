package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvetro.eye.authentication.LoginActivity;

/**
 * The camera side of SignOutHolder: hears whether the app server still lets the signed-in account
 * use this device. When it no longer does, the screen says so (BackgroundTask 3); once that notice
 * is closed the user is signed out (ActionRunner 19) and the sign-in screen opens.
 */
public final class SessionWatcher implements AuthStateListener, DialogInterface.OnCancelListener, ActivityLifecycleListener {
    public final Activity activity;

    public SessionWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthorized() {
    }

    @Override
    public final void onUnauthorized() {
        activity.runOnUiThread(new BackgroundTask(this, 3));
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        new Thread(new ActionRunner(this, 19)).start();
    }

    @Override
    public final void onSignedOut() {
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        });
    }
}
