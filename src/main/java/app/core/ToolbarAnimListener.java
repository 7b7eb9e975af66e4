package app.core;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ToolbarAnimListener extends Preconditions {
    public final int kind;
    public final ToolbarContainer owner;

    public ToolbarAnimListener(ToolbarContainer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        // Kind 0 ends a hide animation; every other kind only clears the running animator and lays
        // out again.
        switch (kind) {
            default:
                ToolbarContainer owner = this.owner;
                owner.currentAnimator = null;
                owner.actionBarContainer.requestLayout();
                break;
            case 0:
                owner = this.owner;
                if (owner.splitEnabled) {
                    View splitView = owner.splitView;
                    if (splitView != null) {
                        splitView.setTranslationY(0.0f);
                        owner.actionBarContainer.setTranslationY(0.0f);
                    }
                }
                // Hiding happens whether or not split mode applies; the translation reset above
                // runs only when a split view exists.
                owner.actionBarContainer.setVisibility(View.GONE);
                owner.actionBarContainer.setTransitioning(false);
                owner = this.owner;
                owner.currentAnimator = null;
                MenuCallback presenter = owner.menuPresenter;
                if (presenter != null) {
                    presenter.dismissMenu(owner.menuCookie);
                    // Clearing the cookie and presenter makes dismissMenu run at most once per
                    // menu.
                    owner.menuCookie = null;
                    owner.menuPresenter = null;
                }
                ActionBarOverlayLayout overlayLayout = owner.overlayLayout;
                if (overlayLayout != null) {
                    ViewCompatHelper.clearAnimation(overlayLayout);
                    break;
                }
                break;
        }
    }
}
