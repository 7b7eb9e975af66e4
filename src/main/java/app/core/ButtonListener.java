package app.core;

import android.content.DialogInterface;

/**
 * A dialog button that closes its dialog by cancelling it, so the dialog's cancel listener (where
 * one is set, as on the session-expired dialog) still runs.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
