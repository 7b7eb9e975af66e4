package app.core;

import android.content.DialogInterface;

/** The CANCEL button of a player's delete confirmation: the dialog closes and nothing is deleted. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
