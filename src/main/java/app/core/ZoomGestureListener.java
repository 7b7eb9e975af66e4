/*
 * Handles gestures for a ZoomableFrameLayout. A double tap on a view scaled above 1 animates the
 * scale over 500 ms, and a confirmed single tap is forwarded as a click.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velvetro.eye.live_monitoring.ZoomableFrameLayout;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableFrameLayout zoomView;

    public ZoomGestureListener(ZoomableFrameLayout zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // At scale 1 or below a double tap does nothing, but it is still reported as handled.
        if (zoomView.scale <= 1.0f) {
            return true;
        }

        zoomView.touchMode = 3;
        // Cancels any running animation first so two animators never update the scale at once.
        if (zoomView.resetAnimator != null) {
            zoomView.resetAnimator.cancel();
            zoomView.resetAnimator = null;
        }
        float startScale;
        if (zoomView.isZoomed()) {
            startScale = zoomView.scale;
        } else {
            startScale = 1f;
        }
        float targetScale;
        if (zoomView.isZoomed()) {
            targetScale = 1f;
        } else {
            // The target is at least 5. For example, scale 2 animates from 1 to 5, while scale 7
            // animates from 1 to 7.
            targetScale = Math.max(zoomView.scale, 5f);
        }
        zoomView.resetAnimator = ValueAnimator.ofFloat(startScale, targetScale);
        zoomView.resetAnimator.setDuration(500L);

        zoomView.resetAnimator.addUpdateListener(new ZoomAnimationListener(this, targetScale));

        if (zoomView.resetAnimator != null) {
            zoomView.resetAnimator.start();
        }

        return super.onDoubleTap(event);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // Returning false leaves the events within a double tap unconsumed.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // GestureDetector calls this only after ruling out a double tap. The click goes to the
        // child when present, otherwise to the layout itself.
        View child = zoomView.getChild();
        if (child != null) {
            return child.performClick();
        } else {
            return zoomView.performClick();
        }
    }
}
