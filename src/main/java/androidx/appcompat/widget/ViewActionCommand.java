/*
 * Forwards a drag-to-open touch gesture, through ForwardingListener on the anchor view, to one of
 * two popups chosen by kind: an action menu's overflow popup or a spinner's dropdown. Starting the
 * gesture opens the popup. Stopping it hides the overflow menu or defers to the base class.
 * getPopup hands the base class the popup that should receive the forwarded touches.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Kind 0 drives an overflow button's ActionMenuPresenter; any other kind drives an
 * AppCompatSpinner, and a mismatched target fails its cast.
 */
public final class ViewActionCommand extends ForwardingListener {
    public final int kind;
    public final Object payload;
    public final View target;

    /**
     * The payload is cast in both branches: to the presenter for kind 0, and to the SpinnerPopup
     * returned by getPopup otherwise; targetView is read only by the spinner branch.
     */
    public ViewActionCommand(View targetView, View anchorView, Object payload, int kind) {
        super(anchorView);
        this.kind = kind;
        this.target = targetView;
        this.payload = payload;
    }

    @Override
    public final boolean onForwardingStarted() {
        switch (this.kind) {
            case 0:
                // The payload is the presenter whose overflow button (the target) this listener serves.
                ActionMenuPresenter presenter = (ActionMenuPresenter) this.payload;
                presenter.showOverflowMenu();
                break;
            default:
                AppCompatSpinner spinner = (AppCompatSpinner) this.target;
                // The popup is shown only if it is not already open, so repeated forwarding starts
                // never re-show it.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.getInternalPopup().show(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                break;
        }
        // Returning true asks ForwardingListener to begin forwarding touches to the popup.
        return true;
    }

    @Override
    public final boolean onForwardingStopped() {
        boolean mReady;
        boolean ready = true;
        switch (this.kind) {
            case 0:
                ActionMenuPresenter popupManager = (ActionMenuPresenter) this.payload;
                // While an open is still posted, the menu is left untouched and false is returned;
                // otherwise the menu is hidden and true is returned.
                if (popupManager.mPostedOpenRunnable != null) {
                    mReady = false;
                    return mReady;
                } else {
                    popupManager.hideOverflowMenu();
                    mReady = ready;
                    return mReady;
                }
            default:
                // The spinner branch runs the base behaviour but reports true whatever that
                // returns.
                super.onForwardingStopped();
                mReady = ready;
                return mReady;
        }
    }

    @Override
    public final ShowableListMenu getPopup() {
        switch (this.kind) {
            case 0:
                MenuPopupHelper popupManagerListener = ((ActionMenuPresenter) this.payload).mOverflowPopup;
                // Null until the presenter has created an overflow popup.
                return popupManagerListener == null ? null : popupManagerListener.getPopup();
            default:
                return (SpinnerPopup) this.payload;
        }
    }
}
