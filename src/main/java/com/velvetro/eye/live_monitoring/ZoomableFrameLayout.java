/*
 * Pinch-zooms and pans the first child view by setting its scale and translation directly.
 * dispatchTouchEvent tracks a touch mode, feeds the gesture and scale detectors, then clamps the
 * pan to the scaled child's overflow and applies it. onScale updates the shared scale within 1 to
 * 5 and, at the minimum, schedules a BackgroundTask tied to this view. isZoomed reports the
 * resulting state.
 */
package com.velvetro.eye.live_monitoring;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import app.core.BackgroundTask;
import app.core.ZoomGestureListener;

public class ZoomableFrameLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public int touchMode = UNDEFINED;
    public float scale = START_SCALE_FACTOR;
    public float translateX = 0.0f, translateY = 0.0f;
    public ValueAnimator resetAnimator = null;
    public float lastScaleFactor = 0.0f;
    final static int UNDEFINED = 1, MOVE = 2, PINCH = 3;
    /**
     * touchStart holds the finger position minus the saved pan, so on each move the pan equals the
     * saved pan plus the finger's travel.
     */
    public float touchStartX = 0.0f, touchStartY = 0.0f, savedTranslateX = 0.0f, savedTranslateY = 0.0f;
    final static int START_SCALE_FACTOR = 1; // min scale

    public ZoomableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when zoomed in; at scale 1 a single finger leaves the mode
                // unchanged.
                if (scale > START_SCALE_FACTOR) {
                    touchMode = MOVE;
                    touchStartX = ev.getX() - savedTranslateX;
                    touchStartY = ev.getY() - savedTranslateY;
                }
                break;
            // Only the last finger lifting resets the mode and saves the pan for the next drag; a
            // pinch stays PINCH until then.
            case MotionEvent.ACTION_UP:
                touchMode = UNDEFINED;
                savedTranslateX = translateX;
                savedTranslateY = translateY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = PINCH;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    translateX = ev.getX() - touchStartX;
                    translateY = ev.getY() - touchStartY;
                }
                break;
        }
        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        // Parent interception is blocked and the child is transformed only while dragging or
        // pinching.
        if ((touchMode == MOVE && scale >= START_SCALE_FACTOR) || touchMode == PINCH) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (getChild() == null) return false;
            final View child = getChild();
            // This equals width*(scale-1)/2: width 1000 at scale 2 gives (1000-500)/2*2 = 500, so
            // the pan is limited to 500 px either way.
            final float maxTranslateX = (child.getWidth() - (getChild().getWidth() / scale)) / 2 * scale;
            final float maxTranslateY = (child.getHeight() - (getChild().getHeight() / scale)) / 2 * scale;
            translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
            translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);
            final View target = getChild();
            if (target != null) {
                target.setScaleX(scale);
                target.setScaleY(scale);
                target.setTranslationX(translateX);
                target.setTranslationY(translateY);
            }
        }
        // Touches are consumed here without calling super, so child views receive none of them
        // through this path.
        return true;
    }

    public View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops a running reset animation once the view leaves the window.
        if (resetAnimator != null) {
            resetAnimator.cancel();
        }
        resetAnimator = null;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleDetector) {
        if (resetAnimator != null) {
            resetAnimator.cancel();
            resetAnimator = null;
        }

        final float scaleFactor = scaleDetector.getScaleFactor();
        // The factor is applied only when there is no previous one or its sign matches the last;
        // otherwise lastScaleFactor is reset and this event changes nothing. E.g. scale 4 with
        // factor 1.5 gives 6, which is clamped to 5.
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            scale = Math.max(START_SCALE_FACTOR, Math.min(scale, 5.0f));
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }
        // While at minimum scale, each call clears this view's pending reset and restarts the 300
        // ms delay, so only one task stays queued; the window's other tasks stay.
        if(scale <= START_SCALE_FACTOR) {
            getHandler().removeCallbacksAndMessages(this);
            getHandler().postAtTime(new BackgroundTask(this, 1), this, SystemClock.uptimeMillis() + 300);
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
    /**
     * This is also true during any drag or pinch, even at scale 1.
     */
    public final boolean isZoomed(){
        return scale > START_SCALE_FACTOR || touchMode != UNDEFINED;
    }
}
