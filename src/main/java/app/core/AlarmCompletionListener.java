package app.core;

import android.media.MediaPlayer;

import com.velvetro.eye.monitoring.CameraActivity;

/**
 * Plays the arm-delay sound again each time it ends, for as long as the arming countdown runs.
 */
public final class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer player) {
        if (CameraActivity.countingDown) {
            player.start();
        }
    }
}
