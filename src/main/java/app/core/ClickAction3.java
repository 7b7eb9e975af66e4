package app.core;

import android.content.DialogInterface;

/**
 * The plain buttons of the app's notice and confirmation dialogs (OK, GOT IT, CANCEL); kind names
 * the dialog, and every kind closes it.
 */
public final class ClickAction3 implements DialogInterface.OnClickListener {
    public final int kind;

    public ClickAction3(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
