/*
 * Fades a view from opaque to transparent over 400 ms and keeps it hidden.
 */
package app.core;

import android.view.animation.AlphaAnimation;

/** An overlay fades out. */
public final class DefaultExitAnimation extends AlphaAnimation {
    public DefaultExitAnimation() {
        super(1f, 0f);
        setDuration(400L);
        setFillAfter(true);
    }
}
