package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;

/**
 * Buttons of a remote camera's settings dialogs. Kind 0 confirms leaving the camera's trust
 * circle and kind 1 deleting the camera (both send the deleteCamera request when online); kind 2
 * cancels the alarm sound dialog and stops its preview.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final RemoteCameraSettingsClickListener settings;
    public final int kind;

    public ConfirmListener(RemoteCameraSettingsClickListener settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            dialog.dismiss();
            settings.remoteCameraSettings.stopSound();
            return;
        }
        new DeleteCameraRunnable(settings, AppUtils2.isNetworkAvailable(), dialog, kind).run();
    }
}
