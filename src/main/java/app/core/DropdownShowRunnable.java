package app.core;

import android.widget.PopupWindow;

public final class DropdownShowRunnable implements Runnable {
    /** The owner of this {@link Runnable}. */
    public final ListPopupBase owner;

    public final int mode;

    /**
     * Constructs a new {@link DropdownShowRunnable}
     *
     * @param owner The owner of this {@link Runnable}
     */
    public DropdownShowRunnable(ListPopupBase owner, int mode) {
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
                if (owner.list != null) {
                    owner.list.setListSelectionHidden(true);
                    // Relayout so the hidden selection takes effect.
                    owner.list.requestLayout();
                }
                break;
            default:
                //  The popup no longer needs the input method before it is shown again.
                if (owner.list != null && ViewUtil.isAttached(owner.list) && owner.list.getCount() > owner.list.getChildCount() && (owner.list.getChildCount() <= owner.maxVisibleItems)) {
                    owner.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    owner.show();
                }
                break;
        }
    }

}
