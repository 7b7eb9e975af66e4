/*
 * Sets a linear progress indicator to 1 when run. Kind 0 uses ProgressBar's two-argument
 * setProgress, which animates the change. Any other kind sets the value directly without
 * animation.
 */
package app.core;

import android.widget.ProgressBar;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.moments.MomentVideoPlayer;

public final class ProgressUpdateRunnable implements Runnable {
    public final int kind;
    public final LinearProgressIndicator progressView;

    public ProgressUpdateRunnable(LinearProgressIndicator indicator, int kind) {
        this.kind = kind;
        this.progressView = indicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProgressBar progressBar = this.progressView;
                int state = MomentVideoPlayer.playbackState;
                progressBar.setProgress(1, true);
                return;
            }
            default: {
                LinearProgressIndicator indicator = this.progressView;
                int state = MomentVideoPlayer.playbackState;
                indicator.setProgress(1);
                return;
            }
        }
    }
}
