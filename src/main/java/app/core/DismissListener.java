/*
 * Keeps a spinner popup together with the global layout listener registered on its spinner's view
 * tree, and unregisters that listener when the popup is dismissed.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SpinnerPopup;

/** When a spinner's drop-down closes, its layout listener stops following the spinner's layouts. */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerPopup popup;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public DismissListener(SpinnerPopup popup, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        // The observer is fetched at dismissal rather than stored; if none comes back, the
        // listener stays registered.
        ViewTreeObserver vto = popup.spinner.getViewTreeObserver();
        if (vto != null) {
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
