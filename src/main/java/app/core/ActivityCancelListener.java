package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.MainActivity;

/**
 * The session-expired dialog of the viewer's home (kind 0): once it is closed the user signs in
 * again.
 */
public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityCancelListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        new MainActivityTask(activity, 20).run();
    }
}
