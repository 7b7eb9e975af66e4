package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's LinearSmoothScroller with the target step handed to
 * onTargetFound(View, ScrollState, SmoothScrollAction): whatever that leaves in the action (when
 * it marks it pending) becomes the final scroll.
 */
public abstract class BaseSmoothScroller extends LinearSmoothScroller {
    public final DecelerateInterpolator decelerateInterpolator = mDecelerateInterpolator;

    public BaseSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        SmoothScrollAction step = new SmoothScrollAction();
        onTargetFound(targetView, new ScrollState(state), step);
        if (step.scrollPending) {
            action.update(step.dx, step.dy, step.duration, step.interpolator);
        }
    }

    /**
     * By default scrolls the target fully into view, slowing down to a stop (as LinearSmoothScroller
     * does); no scroll is set when it is already in place.
     */
    public void onTargetFound(View targetView, ScrollState state, SmoothScrollAction action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        int distance = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
        int time = calculateTimeForDeceleration(distance);
        if (time > 0) {
            action.dx = -dx;
            action.dy = -dy;
            action.duration = time;
            action.interpolator = decelerateInterpolator;
            action.scrollPending = true;
        }
    }
}
