/*
 * Runs the end-of-animation step for a WindowDecorActionBar, with the kind field choosing which
 * step. Kind 0 ends a hide. It resets the content and container offsets, sets the container to
 * GONE and stops its transition. It then runs any deferred action-mode destroy callback and
 * re-requests insets on the overlay layout. Every other kind only clears the running animation and
 * asks the container to lay out again.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ToolbarAnimListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final WindowDecorActionBar owner;

    public ToolbarAnimListener(WindowDecorActionBar owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Each branch clears mCurrentShowAnim, so a new show or hide animation can start after
        // this one ends.
        switch (kind) {
            default:
                WindowDecorActionBar owner = this.owner;
                owner.mCurrentShowAnim = null;
                owner.mContainerView.requestLayout();
                break;
            case 0:
                owner = this.owner;
                if (owner.mContentAnimations) {
                    View splitView = owner.mContentView;
                    if (splitView != null) {
                        // Offsets are reset only when content animations are on and a content view
                        // exists. Both views then start the next animation from zero.
                        splitView.setTranslationY(0.0f);
                        owner.mContainerView.setTranslationY(0.0f);
                    }
                }
                owner.mContainerView.setVisibility(View.GONE);
                owner.mContainerView.setTransitioning(false);
                owner = this.owner;
                owner.mCurrentShowAnim = null;
                ActionMode.Callback presenter = owner.mDeferredModeDestroyCallback;
                if (presenter != null) {
                    presenter.onDestroyActionMode(owner.mDeferredDestroyActionMode);
                    // Clearing the mode and callback makes onDestroyActionMode run at most once per
                    // menu.
                    owner.mDeferredDestroyActionMode = null;
                    owner.mDeferredModeDestroyCallback = null;
                }
                ActionBarOverlayLayout overlayLayout = owner.mOverlayLayout;
                if (overlayLayout != null) {
                    // Insets are re-requested only when an overlay layout is attached; without one
                    // nothing more happens.
                    ViewCompat.requestApplyInsets(overlayLayout);
                    break;
                }
                break;
        }
    }
}
