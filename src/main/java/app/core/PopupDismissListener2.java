/*
 * Forwards a PopupWindow dismissal to the PopupController given at construction by calling its
 * onDismissed.
 */
package app.core;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final PopupController delegate;

    public PopupDismissListener2(PopupController popupController) {
        this.delegate = popupController;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.delegate.onDismissed();
    }
}
