// Stand-in for BaseTransientBottomBar's slide-in update listener, for the copy BarAnimationTask:
// moves the bar to the animated offset, starting at the given height below its resting spot.
package app.core;

import android.animation.ValueAnimator;

public final class BarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SnackbarHandle handle;
    private final int startOffset;

    public BarHeightUpdateListener(SnackbarHandle handle, int startOffset) {
        this.handle = handle;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        // An interpolator that overshoots never takes the bar lower than where the slide began.
        handle.view.setTranslationY(Math.min(offset, startOffset));
    }
}
