package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.velvetro.eye.monitoring.CameraActivity;

/**
 * The confirming buttons of the camera screen's drawer dialogs: kind 2 switches the device to the
 * viewer mode, kind 3 only signs out. Both sign the user out off the UI thread (ActionRunner 19);
 * the sign-in screen opens when that is done.
 */
public final class ButtonListener2 implements DialogInterface.OnClickListener {
    public final CameraActivity activity;
    public final int kind;

    public ButtonListener2(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 2) {
            activity.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putBoolean("cameraMode", false).apply();
        }
        if (CameraActivity.armed || CameraActivity.countingDown) {
            activity.toggleArmed(false);
        }
        AppUtils2.executeIfRunning(activity.executor, new ActionRunner(new CameraNavigationHandler(activity, 4), 19));
    }
}
