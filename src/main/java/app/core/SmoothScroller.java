/*
 * A smooth scroller whose behaviour depends on mode. Mode 0 asks its PageSnapper owner for the
 * distance to the target view and caps the base scroll time at 100; any other mode keeps the base
 * behaviour. Both modes use a speed of 100 divided by densityDpi per pixel.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SmoothScroller extends BaseSmoothScroller {

    public final int mode;

    /**
     * Must be a PageSnapper when mode is 0; other modes do not read it.
     */
    public final Object owner;

    public SmoothScroller(Object target, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.owner = target;
    }

    @Override
    public final void onTargetFound(View targetView, ScrollState state, SmoothScrollAction mAction) {
        switch (this.mode) {
            case 0:
                PageSnapper snapper = (PageSnapper) this.owner;
                // Distance array from the snapper: index 0 is x, index 1 is y.
                int[] distanceToView = snapper.getDistanceToView(snapper.recyclerView.getLayoutManager(), targetView);
                int i = distanceToView[0];
                int i2 = distanceToView[1];
                // The time for the larger of the two distances, divided by 0.3356 and rounded up;
                // for example, a time of 100 gives ceil(297.97) = 298.
                int ceil = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356);
                // When the duration comes out at 0 or less, the action is left unchanged.
                if (ceil > 0) {
                    mAction.dx = i;
                    mAction.dy = i2;
                    mAction.duration = ceil;
                    mAction.interpolator = this.decelerateInterpolator;
                    mAction.scrollPending = true;
                    return;
                }
                return;
            default:
                super.onTargetFound(targetView, state, mAction);
                return;
        }
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 0:
                return 100.0f / displayMetrics.densityDpi;
            default:
                return 100.0f / displayMetrics.densityDpi;
        }
    }

    @Override
    public final int calculateTimeForScrolling(int i) {
        switch (this.mode) {
            case 0:
                // Caps the base time at 100, so the duration above never exceeds 298.
                return Math.min(100, super.calculateTimeForScrolling(i));
            default:
                return super.calculateTimeForScrolling(i);
        }
    }
}
