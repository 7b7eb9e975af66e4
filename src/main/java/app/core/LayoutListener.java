package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.SpinnerPopup;
import androidx.core.view.ViewCompat;

/**
 * Global layout listener. Kind 3 keeps a spinner's drop-down in step with its spinner: once the
 * spinner is no longer attached or visible on screen the popup closes, else it is sized and shown
 * again.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 3:
                SpinnerPopup popup = (SpinnerPopup) owner;
                View spinner = popup.spinner;
                if (!ViewCompat.isAttachedToWindow(spinner) || !spinner.getGlobalVisibleRect(popup.tempRect)) {
                    popup.dismiss();
                } else {
                    popup.computeDropDownWidth();
                    popup.show();
                }
                break;
            default:
                throw new UnsupportedOperationException("no layout listener of kind " + kind);
        }
    }
}
