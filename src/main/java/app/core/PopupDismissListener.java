package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Forwards the dismissal to the owner's dialog, if the owner still has one.
 */

public final class PopupDismissListener implements DialogInterface.OnDismissListener {

    /** The owner of the dialog */
    public final DialogHost owner;

    /**
     * Constructs a new {@link PopupDismissListener}
     *
     * @param owner The owner of the dialog
     */
    public PopupDismissListener(DialogHost owner) {
        super();
        this.owner = owner;
    }

    //
    // Listeners
    //

    /** {@inheritDoc} */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reads the owner's dialog at dismiss time, not at construction. If it is already null,
        // nothing is forwarded. The owner receives its own dialog, not the dialogInterface
        // argument.
        Dialog dialog = owner.getDialog();
        if (dialog != null)
            owner.onDismiss(dialog);
    }
}
