// Stand-in for BaseTransientBottomBar's slide-in update listener, for the copy BarAnimationTask:
// moves the bar to the animated offset (the slide starts at the given height below its resting
// spot, which the animator's values already hold).
package app.core;

import android.animation.ValueAnimator;

public final class BarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SnackbarHandle handle;

    public BarHeightUpdateListener(SnackbarHandle handle, int startOffset) {
        this.handle = handle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        handle.view.setTranslationY(offset);
    }
}
