/*
 * Click handler for dialogs in LiveMonitoringActivity, where action selects what a click does.
 * Every action first dismisses the dialog. It then either closes the activity's own dialog, exits
 * through exitWithAd, or sends a named command for the activity's cameraId through its
 * signalingClient. The which argument is never read, so all buttons wired to one instance behave
 * alike.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitoringDialogListener implements DialogInterface.OnClickListener {
    public final LiveMonitoringActivity activity;
    /**
     * 0 closes the activity dialog. 2 to 5 send start_siren, arm_system, enable_power_saver and
     * disable_power_saver, in that order. 1, 6 and any other value exit.
     */
    public final int action;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                // dialogShown is cleared before the null check, so the flag ends up false even
                // when activity.dialog is already null.
                activity.dialogShown = false;
                if(activity.dialog!=null){activity.dialog.close();}
                return;
            }
            case 1: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.exitWithAd();
                return;
            }
            case 2: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                // Actions 2 to 5 differ only in the command string, apart from the extra steps of
                // arming.
                activity.signalingClient.scheduleMessage(activity.cameraId,"start_siren");
                return;
            }
            case 3: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.signalingClient.scheduleMessage(activity.cameraId,"arm_system");
                // Only arming also logs a bundle with info set to armed_system_remotely and shows
                // a SYSTEM ARMING snackbar.
                final Bundle bundle = new Bundle();
                bundle.putString("info", "armed_system_remotely");
                AppUtils2.logAnalyticsEvent(bundle);
                // The snackbar is anchored to basicControls only while their translationY is 0.
                // When the controls are shifted, the anchor is null.
                AppUtils2.showSnackbar("SYSTEM ARMING", activity, (activity.viewBinding.basicControls.getTranslationY()!=0.0f)?null:activity.viewBinding.basicControls);
                return;
            }
            case 4: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.signalingClient.scheduleMessage(activity.cameraId, "enable_power_saver");
                return;
            }
            case 5: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.signalingClient.scheduleMessage(activity.cameraId, "disable_power_saver");
                return;
            }
            case 6: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.exitWithAd();
                return;
            }
            // Any unknown action falls through to the same exit as 1 and 6.
            default: {
                LiveMonitoringActivity activity = this.activity;
                AtomicBoolean remoteAudioOn = LiveMonitoringActivity.remoteAudioOn;
                dialog.dismiss();
                activity.exitWithAd();
                return;
            }
        }
    }
    public MonitoringDialogListener(LiveMonitoringActivity activity, int dialogEnum) {
        this.action=dialogEnum;
        this.activity=activity;
    }
}
