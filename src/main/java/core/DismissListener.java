package core;

import android.content.DialogInterface;

import com.velvetro.eye.monitoring.CameraActivity;

/** Kind 0: the camera screen's fatal error dialog closed, so the screen closes too. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CameraActivity activity;
    public final int kind;

    public DismissListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.supportFinishAfterTransition();
    }
}
