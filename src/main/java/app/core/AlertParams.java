package app.core;

import android.content.DialogInterface;

/**
 * What an AlertDialogBuilder's dialog shows beside its title and buttons; the builder hands these
 * to the dialog when it creates it.
 */
public final class AlertParams {
    public CharSequence message;
    public int iconId;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    /** The listener of a list's items, and whether a click leaves the dialog open (single choice). */
    public DialogInterface.OnClickListener clickListener;
    public boolean dismissOnClick;
}
