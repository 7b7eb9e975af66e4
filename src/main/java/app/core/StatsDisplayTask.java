/*
 * Carries one frame-rate and bitrate reading and, when run, writes them into four text views,
 * along with the activity's current signal strength and microphone state.
 */
package app.core;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/** Writes the live stream's numbers into the stats panel. */
public final class StatsDisplayTask implements Runnable {
    public final LiveMonitoringActivity activity;
    public final double framesPerSecond;
    public final double bitrate;

    public StatsDisplayTask(LiveMonitoringActivity activity, double framesPerSecond, double bitrate) {
        this.activity = activity;
        this.framesPerSecond = framesPerSecond;
        this.bitrate = bitrate;
    }

    @Override
    public final void run() {
        // A task that runs after the activity is finishing or has dropped its binding touches no
        // views.
        if (activity.isFinishing() || activity.viewBinding == null) {
            return;
        }
        activity.viewBinding.text1.setText("FPS: " + activity.decimalFormat.format(framesPerSecond));
        // The bitrate is divided by 1000 before formatting, so 2,500,000 is shown as 2500 kbps.
        activity.viewBinding.text2.setText("Bitrate: " + activity.decimalFormat.format(bitrate / 1000) + " kbps");
        activity.viewBinding.text3.setText("Signal: " + activity.signalStrength);
        // Empty text clears an earlier "Talking" once the microphone is off.
        activity.viewBinding.text4.setText(activity.micEnabled ? "Talking" : "");
    }
}
