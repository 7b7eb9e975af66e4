package app.core;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Checks the in-app update of a screen: an available update starts downloading in the background,
 * and one already downloaded is handed to the screen's install listener at once, which offers the
 * restart.
 */
public final class CompoundButtonDrawableCompat {
    public static final int UPDATE_REQUEST_CODE = 1001;

    public static void refreshUpdateState(Activity activity, AppUpdateManager manager) {
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (activity.isFinishing()) {
                return;
            }
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                ((InstallStateUpdatedListener) activity).onStateUpdate(InstallState.zza(InstallStatus.DOWNLOADED, info.bytesDownloaded(),
                        info.totalBytesToDownload(), 0, info.packageName()));
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
            }
        });
    }

    /**
     * The viewer home's update check: an available flexible update is offered (MultiCallback's
     * onSuccess starts the flow); its progress comes back to the activity's InstallStateUpdatedListener.
     */
    public static void startUpdate(android.app.Activity activity, AppUpdateManager manager) {
        manager.getAppUpdateInfo().addOnSuccessListener(new MultiCallback(0, manager, activity));
    }
}
