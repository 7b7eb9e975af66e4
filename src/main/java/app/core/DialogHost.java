package app.core;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment that its dialogs' buttons can close. */
public class DialogHost extends DialogFragment {
    /** Closes the fragment; allowStateLoss closes it even after its activity saved its state. */
    public void close(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
