package app.core;

import android.view.View;

/**
 * Kind 0 drives a PopupHost; any other kind drives a SpinnerView, and a mismatched target fails
 * its cast.
 */
public final class ViewActionCommand extends BaseCommand {
    public final int kind;
    public final Object payload;
    public final View target;

    public ViewActionCommand(View targetView, View anchorView, Object payload, int kind) {
        super(anchorView);
        this.kind = kind;
        this.target = targetView;
        this.payload = payload;
    }

    @Override
    public final boolean performAction() {
        switch (this.kind) {
            case 0:
                PopupHost popupHostView = (PopupHost) this.target;
                popupHostView.popupState.open();
                break;
            default:
                SpinnerView spinner = (SpinnerView) this.target;
                // Shows only when not already showing, so repeated actions do not reopen it.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.popupPresenter.show(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                break;
        }
        return true;
    }

    @Override
    public final boolean isReady() {
        boolean mReady;
        boolean ready = true;
        switch (this.kind) {
            case 0:
                PopupState popupManager = ((PopupHost) this.target).popupState;
                // Not ready while an open is pending; otherwise the popup is closed as a side
                // effect before reporting ready.
                if (popupManager.pendingOpen != null) {
                    mReady = false;
                    return mReady;
                } else {
                    popupManager.close();
                    mReady = ready;
                    return mReady;
                }
            default:
                // The parent's answer is ignored; this branch always reports ready.
                super.isReady();
                mReady = ready;
                return mReady;
        }
    }

    @Override
    public final PopupItem getEndpoint() {
        switch (this.kind) {
            case 0:
                PopupCallback popupManagerListener = ((PopupHost) this.target).popupState.callback;
                return popupManagerListener == null ? null : popupManagerListener.getPopupItem();
            default:
                // For non-zero kinds the payload must be a SpinnerPopup.
                return (SpinnerPopup) this.payload;
        }
    }
}
