/*
 * Holds one animation step's timing and copies it onto an Animator. Two timings are equal when
 * their numbers match and their interpolators are of the same class.
 */
package app.core;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * The delay, duration, interpolator and repetition of one property's animation in a MotionSpec.
 */
public final class MotionTiming {
    public final long delay;
    public final long duration;
    public final TimeInterpolator interpolator;
    public int repeatCount;
    /**
     * Repeats restart from the beginning unless this is changed; with repeatCount at 0 nothing
     * repeats at all.
     */
    public int repeatMode = ValueAnimator.RESTART;

    public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public final void apply(Animator animator) {
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // Repeat count and mode are set only on a ValueAnimator, so any other Animator takes just
        // the delay, duration and interpolator.
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(repeatCount);
            ((ValueAnimator) animator).setRepeatMode(repeatMode);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming that = (MotionTiming) o;
        // Interpolators are compared by class alone, so two of one class built with different
        // parameters count as equal.
        return delay == that.delay && duration == that.duration && repeatCount == that.repeatCount
                && repeatMode == that.repeatMode && interpolator.getClass() == that.interpolator.getClass();
    }

    @Override
    public final int hashCode() {
        // Built from the same fields that equals compares, including only the interpolator's
        // class, so equal timings always hash alike.
        int result = 31 * Long.hashCode(delay) + Long.hashCode(duration);
        result = 31 * result + interpolator.getClass().hashCode();
        return 31 * (31 * result + repeatCount) + repeatMode;
    }
}
