/*
 * Fades a view from transparent to opaque over 400 ms and keeps it opaque.
 */
package app.core;

import android.view.animation.AlphaAnimation;

/** An overlay fades in. */
public final class DefaultEnterAnimation extends AlphaAnimation {
    public DefaultEnterAnimation() {
        super(0f, 1f);
        setDuration(400L);
        setFillAfter(true);
    }
}
