/*
 * Holds one deferred scroll request for a RecyclerView and replays it when applyPendingScroll is
 * called: either an immediate jump to an adapter position or a smooth scroll by a pixel offset,
 * using an optional interpolator and a required duration.
 */
package app.core;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public int pendingPosition = RecyclerView.NO_POSITION;
    public boolean scrollPending = false;
    public int dx;
    public int dy;
    /**
     * Integer.MIN_VALUE marks the duration as unset, and applyPendingScroll rejects anything below
     * 1.
     */
    public int duration = Integer.MIN_VALUE;
    public Interpolator interpolator = null;

    public final void applyPendingScroll(RecyclerView recyclerView) {
        int position = pendingPosition;
        if (position >= 0) {
            // A jump to a position takes priority over a pending smooth scroll
            pendingPosition = RecyclerView.NO_POSITION;
            recyclerView.scrollToPosition(position);
            // Clearing scrollPending here drops any queued smooth scroll along with the jump.
            scrollPending = false;
        } else if (scrollPending) {
            if (interpolator != null && duration < 1) {
                throw new IllegalStateException(
                        "If you provide an interpolator, you must set a positive duration");
            } else if (duration < 1) {
                throw new IllegalStateException("Scroll duration must be a positive number");
            }
            recyclerView.smoothScrollBy(dx, dy, interpolator, duration);
            scrollPending = false;
        }
    }
}
