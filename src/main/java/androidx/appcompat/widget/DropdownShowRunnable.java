package androidx.appcompat.widget;

import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

public final class DropdownShowRunnable implements Runnable {
    /** The owner of this {@link Runnable}. */
    public final ListPopupWindow owner;

    public final int mode;

    /**
     * Constructs a new {@link DropdownShowRunnable}
     *
     * @param owner The owner of this {@link Runnable}
     */
    public DropdownShowRunnable(ListPopupWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    //
    // Action Handlers
    //

    /**
     * In mode 1 hides the list selection; otherwise shows the {@link #owner}'s popup again
     * when its attached list has more items than visible children.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 1:
                if (owner.mDropDownList != null) {
                    owner.mDropDownList.setListSelectionHidden(true);
                    // Relayout so the hidden selection takes effect.
                    owner.mDropDownList.requestLayout();
                }
                break;
            default:
                //  The popup no longer needs the input method before it is shown again.
                if (owner.mDropDownList != null && ViewCompat.isAttachedToWindow(owner.mDropDownList) && owner.mDropDownList.getCount() > owner.mDropDownList.getChildCount() && (owner.mDropDownList.getChildCount() <= owner.mListItemExpandMaximum)) {
                    owner.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    owner.show();
                }
                break;
        }
    }

}
