/*
 * Relays a SlideToActView animator's start and end events to the view's listeners; repeat and
 * cancel events are ignored. On start, mode 0 calls onReady and other modes call onConnecting. On
 * end, mode 0 reports onReset and completes the host. Other modes re-enable the view, stop its
 * icon, and report onDisconnected and the reset listener's onReset.
 */
package app.core;

import android.animation.Animator;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.ncorti.slidetoact.SlideToActView;

// Mode 0 follows the slide-to-complete animation, any other mode the reset animation.
public final class SlideAnimatorListener implements Animator.AnimatorListener {
    public final SlideToActView slideView;

    public final int mode;

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    public SlideAnimatorListener(SlideToActView view, int kind) {
        mode = kind;
        this.slideView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SignalingCallbacks listener; switch (mode) { case 0:
        listener = slideView.getOnSlideToActAnimationEventListener();
        // Each listener is fetched when the event fires and may be absent, so every call is
        // guarded by a null check.
        if (listener != null) {
            float offset = slideView.C;
            listener.onReady();
        }
        break;
        default:
        listener = slideView.getOnSlideToActAnimationEventListener();
        if (listener != null) {
            listener.onConnecting();
        }
        break; }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SignalingCallbacks listener2;
        switch (mode) { case 0:
        SlideToActView slideView = this.slideView;
        // The flag is set before any listener runs, so callbacks already see it.
        slideView.U = true;
        SignalingCallbacks listener2done = slideView.getOnSlideToActAnimationEventListener();
        if (listener2done != null) {
            listener2done.onReset();
        }
        SlideCompleteListener completeListener = this.slideView.getOnSlideCompleteListener();
        if (completeListener != null) {
            // This needs the completion listener to be a CallbackHandler whose target is a
            // SlideHost; any other listener type fails the cast.
            SlideHost host = (SlideHost) ((CallbackHandler) completeListener).target;
            int state = SlideHost.STATE;
            host.onSlideCompleted();
            // The completed flag is set after onSlideCompleted, so that callback still sees the
            // earlier value.
            host.completed = true;
            if (host.delayedDismiss) {
                // A delayed host defers its work by 300 ms through its handler; otherwise it is
                // dismissed at once with false.
                host.handler.postDelayed(new SlideHostTask(host, 1), 300L);
            } else {
                host.dismiss(false);
            }
        }
        break;
        default: this.slideView.setEnabled(true);
        Drawable icon = this.slideView.I;
        Kotlin_Intrinsics_Stub.checkNotNullValue(icon, "icon");
        // Only platform animated vectors and StoppableDrawable icons are stopped; other drawables
        // are left as they are.
        if (icon instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) icon).stop();
        }
        else
        { if (icon instanceof StoppableDrawable) {
            ((StoppableDrawable) icon).stop();
        } }
        listener2 = this.slideView.getOnSlideToActAnimationEventListener();
        if (listener2 != null) {
            listener2.onDisconnected();
        }
        SlideResetListener listener2end = this.slideView.getOnSlideResetListener();
        if (listener2end != null) {
            listener2end.onReset();
        } break; }
    }
}
