// Stand-in for BaseTransientBottomBar's show-animation listeners, for the copy BarAnimationTask
// (kind 0 the slide, 1 the fade): when the animation ends the bar is shown, and the handle's
// onShown runs.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class BarAnimationListener extends AnimatorListenerAdapter {
    private final SnackbarHandle handle;
    private final int kind;

    public BarAnimationListener(SnackbarHandle handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            handle.view.setTranslationY(0f);
        }
        if (handle.onShown != null) {
            handle.onShown.run();
        }
    }
}
