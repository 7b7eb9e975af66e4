package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import com.velvetro.eye.live_monitoring.ZoomableFrameLayout;

/**
 * Drives a double-tap zoom of the live video: each animation step scales the layout's child, and
 * once the target is reached the layout goes back to its default touch mode if it is not zoomed in.
 */
public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomableFrameLayout layout;
    public final float targetScale;

    public ZoomAnimationListener(ZoomGestureListener gestureListener, float targetScale) {
        this.layout = gestureListener.zoomView;
        this.targetScale = targetScale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        layout.scale = (Float) animation.getAnimatedValue();
        View child = layout.getChild();
        if (child != null) {
            child.setScaleX(layout.scale);
            child.setScaleY(layout.scale);
            // Back at scale 1 the pan is undone with the zoom.
            if (layout.scale <= 1.0f) {
                layout.translateX = layout.translateY = layout.savedTranslateX = layout.savedTranslateY = 0.0f;
                child.setTranslationX(0.0f);
                child.setTranslationY(0.0f);
            }
        }
        if (animation.getAnimatedFraction() >= 1.0f) {
            layout.post(new BackgroundTask(this, 2));
        }
    }
}
