/*
 * Handles a choice made in one of the remote camera settings list dialogs. It closes the dialog,
 * rewrites the preference summary as a heading string plus the chosen option name in lowercase,
 * stores the chosen index on the shared camera device settings, and pushes the settings out
 * through sendSettings. The kind fixed at construction selects which setting is edited.
 */
package app.core;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.velvetro.eye.R;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;

import java.util.Locale;

public final class PreferenceChoiceListener implements DialogInterface.OnClickListener {
    /**
     * 0 edits motion sensitivity, 1 edits video quality, and any other value edits image quality.
     */
    public final int kind;
    public final RemoteCameraSettingsClickListener settings;
    public final Preference preference;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                RemoteCameraSettingsClickListener listener = this.settings;
                Preference preference = this.preference;
                dialog.dismiss();
                // which is the selected item index and must lie within sensitivityNames; the
                // English locale keeps lowercasing the same whatever the device locale is.
                preference.setSummary(listener.remoteCameraSettings.getString(R.string.sensitivity_summary) + "\n" + listener.remoteCameraSettings.sensitivityNames[which].toLowerCase(Locale.ENGLISH));
                // The index itself is stored, not the label, so an option's position in the names
                // array is the value saved.
                RemoteCameraSettings.cameraDevice.motionSensitivity = which;
                // Sent only after the field is updated, so the transmitted settings already hold
                // the new choice.
                listener.remoteCameraSettings.sendSettings();
                return;
            case 1:
                RemoteCameraSettingsClickListener listener2 = this.settings;
                Preference preference2 = this.preference;
                dialog.dismiss();
                preference2.setSummary(listener2.remoteCameraSettings.getString(R.string.video_quality_summary) + "\n" + listener2.remoteCameraSettings.videoQualityNames[which].toLowerCase(Locale.ENGLISH));
                RemoteCameraSettings.cameraDevice.videoQuality = which;
                listener2.remoteCameraSettings.sendSettings();
                return;
            default:
                RemoteCameraSettingsClickListener listener3 = this.settings;
                Preference preference3 = this.preference;
                dialog.dismiss();
                // The label here is also looked up in videoQualityNames, so which must lie within
                // that array.
                preference3.setSummary(listener3.remoteCameraSettings.getString(R.string.image_quality_summary) + "\n" + listener3.remoteCameraSettings.videoQualityNames[which].toLowerCase(Locale.ENGLISH));
                RemoteCameraSettings.cameraDevice.imageQuality = which;
                listener3.remoteCameraSettings.sendSettings();
                return;
        }
    }

    public PreferenceChoiceListener(RemoteCameraSettingsClickListener remoteCameraSettingsClickListener, Preference preference, int i) {
        this.kind = i;
        this.settings = remoteCameraSettingsClickListener;
        this.preference = preference;
    }
}
