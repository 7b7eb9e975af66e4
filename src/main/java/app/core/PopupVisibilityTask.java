package app.core;

import android.view.View;

/**
 * Mode 0 flushes pending feature invalidations. Any other mode shows the popup.
 */
public final class PopupVisibilityTask implements Runnable {

    public final int mode;

    public final PopupHost popup;

    @Override
    public final void run() {

        switch (mode) {
            case 0:

                // Only bits 0x0001 (feature 0) and 0x1000 (feature 108) are acted on. Other bits
                // are dropped by the reset below.
                if ((popup.pendingFeatures & 0x0001) != 0) {
                    popup.invalidateFeature(0);
                }
                if ((popup.pendingFeatures & 0x1000) != 0) {
                    popup.invalidateFeature(108);
                }
                popup.pendingPosted = false;
                popup.pendingFeatures = 0;

                break;
            default:
                popup.popupWindow.showAtLocation(popup.contentView, 55, 0, 0);
                // Cancels a fade that is still running before a new one starts.
                if (popup.fadeAnimation != null) {
                    popup.fadeAnimation.cancel();
                }
                // The fade runs only after initialization with a laid-out decor root. Otherwise
                // the content is shown fully opaque at once.
                boolean animated = popup.initialized && popup.decorRoot != null && ViewUtil.isLaidOut(popup.decorRoot);
                if (animated) {
                    popup.contentView.setAlpha(0f);
                    ViewAnimation scaleAnimation = StyleableLoader.animate(popup.contentView);
                    scaleAnimation.alpha(1f);
                    popup.fadeAnimation = scaleAnimation;
                    popup.fadeAnimation.setListener(new ViewTransitionAdapter(this, 0));
                } else {
                    popup.contentView.setAlpha(1f);
                    popup.contentView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    public PopupVisibilityTask(PopupHost popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }
}
