/*
 * Runs one of two deferred UI steps for an AppCompatDelegateImpl, chosen by mode. Mode 0 flushes
 * panel-menu invalidations batched in a feature bitmask. Any other mode shows the action-mode
 * popup and reveals its view, fading it in when the delegate allows animation.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupVisibilityTask implements Runnable {

    public final int mode;

    public final AppCompatDelegateImpl popup;

    @Override
    public final void run() {

        switch (mode) {
            case 0:

                // Each set bit triggers its own doInvalidatePanelMenu call, so both features can
                // be handled in one run.
                if ((popup.mInvalidatePanelMenuFeatures & 0x0001) != 0) {
                    popup.doInvalidatePanelMenu(0);
                }
                if ((popup.mInvalidatePanelMenuFeatures & 0x1000) != 0) {
                    popup.doInvalidatePanelMenu(108);
                }
                // Resetting the flag and mask after the calls leaves nothing pending once this run
                // ends.
                popup.mInvalidatePanelMenuPosted = false;
                popup.mInvalidatePanelMenuFeatures = 0;

                break;
            default:
                popup.mActionModePopup.showAtLocation(popup.mActionModeView, 55, 0, 0);
                // A fade left over from before is cancelled first. When animating, alpha starts at
                // 0 and the animator kept in mFadeAnim raises it to 1.
                if (popup.mFadeAnim != null) {
                    popup.mFadeAnim.cancel();
                }
                boolean animated = popup.shouldAnimateActionModeView();
                if (animated) {
                    popup.mActionModeView.setAlpha(0f);
                    ViewPropertyAnimatorCompat scaleAnimation = ViewCompat.animate(popup.mActionModeView);
                    scaleAnimation.alpha(1f);
                    popup.mFadeAnim = scaleAnimation;
                    popup.mFadeAnim.setListener(new ViewTransitionAdapter(this, 0));
                } else {
                    popup.mActionModeView.setAlpha(1f);
                    popup.mActionModeView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    public PopupVisibilityTask(AppCompatDelegateImpl popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }
}
