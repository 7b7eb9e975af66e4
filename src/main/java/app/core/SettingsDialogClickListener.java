/*
 * Closes the dialog, then opens a system screen from the settings fragment, so the screen returns
 * to this fragment when closed. Kinds 0 and 1 open with a plain startActivity. Kinds 2 and 3 use
 * startActivityForResult, so the fragment's result handling receives request code 1003 or 1002.
 * Any kind other than 0, 1 or 2 behaves as kind 3.
 */
package app.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velvetro.eye.DeviceAdmin;
import com.velvetro.eye.settings.CameraSettings;

/**
 * The buttons of this camera's settings dialogs that lead to a system screen: kind 0 the app's
 * details (to grant the microphone), 1 setting up a screen lock, 2 the device-admin request
 * (result 1003), 3 the Do Not Disturb access screen (result 1002).
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final CameraSettings.CameraSettingsFragment settings;
    public final int kind;

    public SettingsDialogClickListener(CameraSettings.CameraSettingsFragment settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind dismisses the dialog first, whatever screen follows.
        dialog.dismiss();
        switch (kind) {
            case 0:
                // Uri.fromParts("package", name, null) builds a package: URI naming this app, so
                // the details screen opens on this app and not a list.
                settings.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", settings.requireContext().getPackageName(), null)));
                return;
            case 1:
                settings.startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                return;
            case 2: {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                // The admin component is built from the application context and the DeviceAdmin
                // class; the explanation text appears on the system's request screen.
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        new ComponentName(settings.requireContext().getApplicationContext(), DeviceAdmin.class));
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Lets the app lock the screen while the camera is armed.");
                settings.startActivityForResult(intent, 1003);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here, not only 3.
            default:
                settings.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 1002);
        }
    }
}
