/*
 * Writes the viewer count into the camera screen's status banner and gives the banner the
 * connected background.
 */
package core;

import android.app.Activity;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

/** Kind 2: the camera screen's status banner shows how many viewers watch the stream. */
public final class ViewerCountTask implements Runnable {
    public final int count;
    public final int kind;
    public final Activity activity;

    public ViewerCountTask(int count, int kind, Activity activity) {
        this.count = count;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The cast throws if activity is not a CameraActivity.
        CameraActivity cameraActivity = (CameraActivity) activity;
        // A finishing screen or an unbound banner is left alone.
        if (cameraActivity.isFinishing() || cameraActivity.armStatusText == null) {
            return;
        }
        // A count of 3 shows "LIVE: 3"; zero or a negative count shows "Online".
        cameraActivity.armStatusText.setText(count > 0 ? "LIVE: " + count : "Online");
        cameraActivity.armStatusText.setBackgroundResource(R.drawable.connected);
    }
}
