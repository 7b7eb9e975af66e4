/*
 * Dialog button listener that closes its dialog whichever button is pressed; the kind given to the
 * constructor is kept in a field and does not change this.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogClickHandler
implements DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every kind of dialog is simply closed.
        dialogInterface.dismiss();
    }

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }
}
