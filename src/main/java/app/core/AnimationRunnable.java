/*
 * Runs one of two deferred actions chosen by the kind given at construction, so a single Runnable
 * type can be posted for either job. The target must be the type that kind expects, or the cast in
 * run throws ClassCastException. For kind 0 the fade is only started from states 1 and 2 of the
 * ExpandAnimator.
 */
package app.core;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * kind 0 fades an ExpandAnimator out. Any other kind makes a StaggeredGridLayoutManager recheck its spans for gaps.
 */
public final class AnimationRunnable implements java.lang.Runnable {
    public final java.lang.Object target;
    public final int kind;

    public AnimationRunnable(java.lang.Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExpandAnimator expandAnimator = (ExpandAnimator) this.target;
                int i = expandAnimator.state;
                // State 1 cancels the running animation before it is reused, state 2 goes straight
                // to the fade, and any other state returns with nothing changed.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    expandAnimator.animator.cancel();
                }
                // State 3 is set before the restart, so a later run of this runnable finds state 3
                // and returns at once.
                expandAnimator.state = 3;
                ValueAnimator valueAnimator = expandAnimator.animator;
                // The fade starts from the current animated value, so a value of 0.6 runs 0.6 to 0
                // over 500 ms with no jump back to full.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                expandAnimator.animator.setDuration(500L);
                expandAnimator.animator.start();
                return;
            default:
                ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                return;
        }
    }
}
