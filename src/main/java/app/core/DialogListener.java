package app.core;

import android.content.DialogInterface;

/**
 * Cancel listener of a notice dialog (kind 2: the camera's signed-out notice) that hands the
 * cancel on to its target.
 */
public final class DialogListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public DialogListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((DialogInterface.OnCancelListener) target).onCancel(dialog);
    }
}
