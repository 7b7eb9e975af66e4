// Stand-in for Material's BaseProgressIndicator (its stored progress and hide state are private,
// and its spec hook is package-private, so it can't be subclassed here), for the copy
// ProgressBarTask, the indicator's two animation callbacks: a ProgressBar that keeps a progress set
// while indeterminate until the indeterminate cycle ends, and the visibility a finished hide leaves.
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarCompat extends ProgressBar {
    public int storedProgress;
    public boolean storedProgressAnimated;
    public boolean indeterminateModeChangeRequested;
    public int visibilityAfterHide = View.GONE;

    public ProgressBarCompat(Context context) {
        super(context);
    }

    /** While indeterminate, the progress waits (ProgressBarTask kind 0 applies it). */
    public void setProgressCompat(int progress, boolean animated) {
        if (isIndeterminate()) {
            storedProgress = progress;
            storedProgressAnimated = animated;
            indeterminateModeChangeRequested = true;
            return;
        }
        setProgress(progress, animated);
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        indeterminateModeChangeRequested = false;
    }
}
