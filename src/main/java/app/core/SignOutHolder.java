package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.MainActivity;

/**
 * Hears whether the app server still lets the signed-in account use this device: when it no
 * longer does, the viewer's home says so and signs the user out (ActionRunner 18).
 */
public final class SignOutHolder implements AuthStateListener, DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public SignOutHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthorized() {
    }

    @Override
    public final void onUnauthorized() {
        activity.runOnUiThread(new ActionRunner(this, 18));
    }

    /** The notice is closed: the user is signed out, and the sign-in screen opens when done. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.cachedExecutor.isShutdown()) {
            activity.cachedExecutor.execute(new ActionRunner(new MainNavListener(activity, 0), 19));
        }
    }
}
