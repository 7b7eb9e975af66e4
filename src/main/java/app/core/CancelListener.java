package app.core;

import android.content.DialogInterface;

/** Cancelling the premium screen's result dialog (0 upgraded, 1 plan changed) closes the screen. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final UpgradePremiumFragment fragment;
    public final int dialog;

    public CancelListener(UpgradePremiumFragment fragment, int dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.releaseResources();
    }
}
