package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/**
 * A dialog closed without a choice: kind 1, the live view's disconnect question may be asked again;
 * kind 0, the viewer's "kicked by an administrator" notice is gone and the user is signed out.
 */
public final class OnClickAction implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public OnClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1:
                ((LiveMonitoringActivity) target).dialogShown = false;
                return;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kind 0's target is the viewer's SignOutHolder, which signs the user out.
        if (kind == 0) {
            ((DialogInterface.OnDismissListener) target).onDismiss(dialog);
        }
    }
}
