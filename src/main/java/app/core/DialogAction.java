package app.core;

import android.content.DialogInterface;

/**
 * Cancel and dismiss listeners of the app's confirmation dialogs; every kind makes sure the dialog
 * is closed.
 */
public final class DialogAction implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
