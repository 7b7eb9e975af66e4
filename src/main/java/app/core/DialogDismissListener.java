package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/**
 * The OK, GOT IT and CANCEL buttons of the app's dialogs: each closes its dialog. Built with the
 * live view, it is that screen's dismiss listener and lets it offer a dialog again.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final int kind;
    public final LiveMonitoringActivity activity;

    public DialogDismissListener(int kind) {
        this.kind = kind;
        this.activity = null;
    }

    public DialogDismissListener(LiveMonitoringActivity activity) {
        this.kind = -1;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity != null) {
            activity.dialogShown = false;
        }
    }
}
