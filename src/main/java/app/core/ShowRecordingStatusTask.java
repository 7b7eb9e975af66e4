/*
 * Shows on the live view how a recording request went, and does nothing once the activity is
 * finishing or its binding is gone. Statuses 0 and 1 only show a snackbar. Any other status also
 * marks recording as on, stamps lastUpdateTime, plays the first sound and shows the REC bar.
 */
package app.core;

import android.view.View;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/**
 * Shows how a request to record the stream went: 0 not while the camera is disabled, 1 it failed,
 * 2 it started.
 */
public final class ShowRecordingStatusTask implements Runnable {
    public final LiveMonitoringActivity activity;
    public final int status;

    public ShowRecordingStatusTask(LiveMonitoringActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.viewBinding == null) {
            return;
        }
        // The snackbar is anchored to basicControls only while they sit unshifted (translationY
        // 0); otherwise it gets a null anchor.
        View anchor = activity.viewBinding.basicControls.getTranslationY() == 0 ? activity.viewBinding.basicControls : null;
        switch (status) {
            case 0:
                AppUtils2.showSnackbar("Error - Camera Is Disabled", activity, anchor);
                return;
            case 1:
                AppUtils2.showSnackbar("Failed to start recording!", activity, anchor);
                return;
            // Every status other than 0 or 1 counts as started. soundIds[0] is played here, and
            // ShowMessageTask plays soundIds[1] when recording stops.
            default:
                activity.recording = true;
                activity.lastUpdateTime = System.currentTimeMillis();
                activity.soundPool.play(activity.soundIds[0], 1f, 1f, 0, 0, 1f);
                activity.viewBinding.recordingBar.setVisibility(View.VISIBLE);
                activity.viewBinding.recordTime.setText("REC");
        }
    }
}
