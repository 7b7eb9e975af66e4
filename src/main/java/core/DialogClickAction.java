package core;

import android.content.DialogInterface;

/** The plain buttons of the camera screen's dialogs (EXIT, CANCEL): each closes its dialog. */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
