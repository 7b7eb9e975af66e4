package app.core;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.velvetro.eye.MainActivity;

/**
 * Dialog buttons of the viewer's home: 0 signs out, 1 switches this device to camera mode, 2 asks
 * for the notification permission and 3 declines it, 4 opens the premium offer again.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0:
                // Sign-out talks to the network and the databases; when done, the listener opens
                // the sign-in screen.
                if (!activity.cachedExecutor.isShutdown()) {
                    activity.cachedExecutor.execute(new ActionRunner(new MainNavListener(activity, 0), 19));
                }
                return;
            case 1:
                // The choice is kept, so later starts go straight to camera mode.
                activity.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit()
                        .putBoolean("cameraMode", true).apply();
                new MainActivityTask(activity, 22).run();
                return;
            case 2:
                AppFlags.notificationPromptShown = true;
                if (Build.VERSION.SDK_INT >= 33) {
                    // The answer arrives in onRequestPermissionsResult with request code 100.
                    activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
                return;
            case 3:
                AppFlags.notificationPromptShown = true;
                return;
            default:
                activity.showUpgradeDialog();
        }
    }
}
