package app.core;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/** Moves the live view's loading bar to a connection step's progress, animated or at once. */
public final class ProgressTask implements Runnable {
    public final LiveMonitoringActivity activity;
    public final boolean animated;
    public final int progress;

    public ProgressTask(LiveMonitoringActivity activity, boolean animated, int progress) {
        this.activity = activity;
        this.animated = animated;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.viewBinding == null) {
            return;
        }
        activity.viewBinding.loadingBar.setProgressCompat(progress, animated);
    }
}
