package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.velvetro.eye.AddCameraActivity;
import com.velvetro.eye.MainActivity;

/**
 * Clicks of the viewer's home: 0 the "add a camera" view opens AddCameraActivity, 1 a downloaded
 * update's RESTART installs it, 2 the toolbar's bell turns push notifications from all cameras on
 * or off. Made without an activity, it is a
 * dialog button that only closes its dialog.
 */
public final class ClickAction implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public ClickAction(int kind) {
        this(null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            activity.startActivity(new Intent(activity.getBaseContext(), AddCameraActivity.class));
        } else if (kind == 1) {
            if (activity.appUpdateManager != null) {
                activity.appUpdateManager.completeUpdate();
            }
        } else {
            // The stored choice defaults to whether notifications can be posted at all, as in
            // MainActivityTask 14, which reads it back.
            boolean enabled = !PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .getBoolean("notification", AppUtils2.canPostNotifications());
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean("notification", enabled).apply();
            new ShowNotificationTask(activity, enabled, 3).run();
            AppUtils2.showSnackbar(enabled ? "Notifications ON" : "Notifications OFF", activity, activity.bottomNavigationView);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
