/*
 * Carries out a confirmed camera deletion from a dialog. With no network, it dismisses the dialog
 * and shows a short failure toast. With network, it reads the camera held in the static
 * RemoteCameraSettings.cameraDevice. If there is one, it posts a deleteCamera request on the
 * default EventBus, goes back, and then dismisses the dialog. Mode 0 and every other mode value
 * run the same steps.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;

import org.greenrobot.eventbus.EventBus;

public final class DeleteCameraRunnable implements Runnable {

    public final RemoteCameraSettingsClickListener settings;
    public final boolean hasNetwork;
    public final DialogInterface dialog;
    /**
     * Chooses the switch branch: 0 takes the first case and any other value takes the default
     * case.
     */
    public final int mode;

    public DeleteCameraRunnable(final RemoteCameraSettingsClickListener settings,
                         final boolean hasNetwork,
                         final DialogInterface dialog,
                         int mode) {
        this.mode = mode;
        this.settings = settings;
        this.hasNetwork = hasNetwork;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Calling getClass() throws NullPointerException when settings is null, before the
                // dialog or toast is touched.
                this.settings.getClass();
                if (!this.hasNetwork) {
                    this.dialog.dismiss();
                    Toast.makeText(this.settings.remoteCameraSettings.getContext(),
                            "Failed, no internet connection!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The camera is read from a static field. When it is null, nothing is posted
                    // and there is no back navigation, but the dialog is still dismissed.
                    if (RemoteCameraSettings.cameraDevice != null) {
                        // The event carries the fixed strings "request" and "deleteCamera", the
                        // camera serialized by Gson as CameraSettings2, and its cameraId.
                        EventBus.getDefault()
                                .post(new CameraUpdateEvent("request", "deleteCamera",
                                        new Gson().toJson(
                                                RemoteCameraSettings.cameraDevice,
                                                CameraSettings2.class), RemoteCameraSettings.cameraDevice.cameraId));
                        // Back navigation runs after the post, so the request is already sent when
                        // the settings screen is left.
                        this.settings.remoteCameraSettings.requireActivity().onBackPressed();
                    }
                    this.dialog.dismiss();
                }
                break;
            default:
                this.settings.getClass();
                if (!this.hasNetwork) {
                    this.dialog.dismiss();
                    Toast.makeText(this.settings.remoteCameraSettings.getContext(),
                            "Failed, no internet connection!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (RemoteCameraSettings.cameraDevice != null) {
                    EventBus.getDefault()
                            .post(new CameraUpdateEvent("request", "deleteCamera",
                                    new Gson().toJson(
                                            RemoteCameraSettings.cameraDevice,
                                            CameraSettings2.class), RemoteCameraSettings.cameraDevice.cameraId));
                    this.settings.remoteCameraSettings.requireActivity().onBackPressed();
                    }
                    this.dialog.dismiss();
                }
                break;
        }
    }
}
