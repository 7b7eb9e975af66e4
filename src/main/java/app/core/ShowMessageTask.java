package app.core;

import android.view.View;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/**
 * Tells the live view's user something: kind 0 that a recording stopped (message is the saved
 * moment's tag, null when nothing was saved), 1 that there is no network to connect through, any
 * other kind the message itself.
 */
public final class ShowMessageTask implements Runnable {
    public final LiveMonitoringActivity activity;
    public final String message;
    public final int kind;

    public ShowMessageTask(LiveMonitoringActivity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.viewBinding == null) {
            return;
        }
        View anchor = activity.viewBinding.basicControls.getTranslationY() == 0 ? activity.viewBinding.basicControls : null;
        switch (kind) {
            case 0:
                activity.recording = false;
                activity.lastUpdateTime = System.currentTimeMillis();
                activity.soundPool.play(activity.soundIds[1], 1f, 1f, 0, 0, 1f);
                activity.viewBinding.recordingBar.setVisibility(View.GONE);
                activity.viewBinding.recordTime.setText("");
                AppUtils2.showSnackbar(message != null ? "Recording saved to Moments" : "Recording failed!", activity, anchor);
                return;
            case 1:
                activity.updateProgress(100, true);
                activity.viewBinding.connectionStatus.setText(message);
                AppUtils2.showSnackbar(message, activity, anchor);
                return;
            default:
                AppUtils2.showSnackbar(message, activity, anchor);
        }
    }
}
