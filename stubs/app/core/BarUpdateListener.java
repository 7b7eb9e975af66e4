// Stand-in for BaseTransientBottomBar's fade-in update listeners, for the copy BarAnimationTask:
// kind 0 sets the bar's alpha from the animated value, kind 1 its scale.
package app.core;

import android.animation.ValueAnimator;

public final class BarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SnackbarHandle handle;
    private final int kind;

    public BarUpdateListener(SnackbarHandle handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (kind == 0) {
            handle.view.setAlpha(value);
        } else {
            handle.view.setScaleX(value);
            handle.view.setScaleY(value);
        }
    }
}
