package core;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.velvetro.eye.monitoring.CameraActivity;

/**
 * Buttons of the camera screen's permission dialogs: kind 0 asks for the camera and the microphone
 * (request 106), kind 1 for the microphone alone (request 107).
 */
public final class PermissionButtonListener implements DialogInterface.OnClickListener {
    public final CameraActivity activity;
    public final int kind;

    public PermissionButtonListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 106);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 107);
        }
    }
}
