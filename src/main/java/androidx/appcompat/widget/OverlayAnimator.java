/*
 * Runs one slide of an overlay layout's action bar as a Runnable, in the direction chosen by the
 * mode given at construction. Each run first halts the bar's current offset animations. It then
 * starts a translationY animation on mActionBarTop, stores the animator in the layout's
 * mCurrentActionBarTopAnimator field and attaches the layout's mTopAnimatorListener.
 */
package androidx.appcompat.widget;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimator implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimator(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.mode = i;
        this.layout = actionBarOverlayLayout;
    }

    // Mode 0 slides the action bar back into view; any other mode slides it out.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Halting first keeps a slide that is still running from competing with the new
                // one on the same view.
                this.layout.haltActionBarHideOffsetAnimations();
                ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(0.0f).setListener(this.layout.mTopAnimatorListener);
                return;
            default:
                this.layout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout = this.layout;
                // The target is minus the bar's own height, so a bar 56 pixels tall ends at
                // translationY -56, just above its top edge.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(-this.layout.mActionBarTop.getHeight()).setListener(this.layout.mTopAnimatorListener);
                return;
        }
    }
}
