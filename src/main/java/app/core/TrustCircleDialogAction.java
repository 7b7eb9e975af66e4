/*
 * Runnable that reports one outcome of adding a person to a TrustCircleSetup's Circle of Trust,
 * chosen by kind. Each run dismisses the given dialog and shows a titled message through the
 * setup. The default outcome also closes the setup's add-person fragment.
 */
package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.trustcircle.TrustCircleSetup;

public final class TrustCircleDialogAction implements Runnable {
    /**
     * 0 connection error, 1 account already in the circle, 2 email not registered; any other value
     * is the generic failure.
     */
    public final int kind;
    public final TrustCircleSetup setup;
    public final DialogInterface dialog;

    public TrustCircleDialogAction(TrustCircleSetup trustCircleSetup, DialogInterface dialogInterface, int id) {
        this.kind = id;
        this.setup = trustCircleSetup;
        this.dialog = dialogInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1: {
                TrustCircleSetup setup = this.setup;
                DialogInterface dialog = this.dialog;
                int flags = TrustCircleSetup.FLAG_NONE;
                // getClass here only throws NullPointerException if setup is null, before the
                // dialog is dismissed.
                setup.getClass();
                dialog.dismiss();
                setup.showDialog("ERROR", "That account is already added to this camera's Circle of Trust");
                break;
            }
            case 2: {
                TrustCircleSetup setup = this.setup;
                DialogInterface dialog = this.dialog;
                int flags = TrustCircleSetup.FLAG_NONE;
                setup.getClass();
                dialog.dismiss();
                setup.showDialog("Email address not found", "No user account registered with that email address. Please ask the person to install this app and sign up!");
                return;
            }
            // Matched only for kinds other than 0, 1 and 2, e.g. 3 or -1; case 0 below still
            // matches kind 0 although it is written after default.
            default: {
                TrustCircleSetup setup = this.setup;
                DialogInterface dialog = this.dialog;
                int flags = TrustCircleSetup.FLAG_NONE;
                // Skips all UI work once setup reports it is finishing, leaving the dialog open.
                if (setup.isFinishing()) {
                    return;
                }
                // Unlike the other cases, the message is shown before the dialog is dismissed.
                setup.showDialog("ERROR", "Something went wrong try again!");
                dialog.dismiss();
                setup.addPersonFragment.close(false, false);
                return;
            }
            case 0: {
                TrustCircleSetup setup = this.setup;
                DialogInterface dialog = this.dialog;
                int flags = TrustCircleSetup.FLAG_NONE;
                setup.getClass();
                dialog.dismiss();
                setup.showDialog("CONNECTION ERROR", "No internet connection. Please, check your network status and try again");
                break;
            }
        }
    }
}
