package app.core;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.velvetro.eye.R;
import com.velvetro.eye.settings.CameraSettingsClickListener;

import java.util.Locale;

public final class PreferenceChoiceListener2 implements DialogInterface.OnClickListener {
    public final CameraSettingsClickListener settings;
    public final int kind;
    public final Preference preference;
    public final String[] options;

    public PreferenceChoiceListener2(CameraSettingsClickListener settings, Preference preference, String[] options, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.preference = preference;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // kind picks the preference key and summary text; any value above 4 falls through to video
        // quality.
        switch (kind) {
            case 0:
                dialog.dismiss();
                settings.cameraSettings.preferences.edit().putInt("eventImageQuality", which).apply();
                // Locale.ENGLISH keeps the lowercasing independent of the device locale.
                preference.setSummary(settings.cameraSettings.getString(R.string.image_quality_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH));
                break;
            case 1:
                dialog.dismiss();
                settings.cameraSettings.preferences.edit().putInt("screenLockWhileArmed", which).apply();
                preference.setSummary(settings.cameraSettings.getString(R.string.screen_lock_mode_pref_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH));
                break;
            case 2:
                dialog.dismiss();
                // The unit is upper-cased again after lowercasing, e.g. "16 GB" becomes "16 gb"
                // and then "16 GB".
                preference.setSummary(settings.cameraSettings.getString(R.string.storage_pref_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
                // apply() writes asynchronously, so the summary may show the new choice before it
                // is saved.
                settings.cameraSettings.preferences.edit().putInt("systemStorageIndex", which).apply();
                break;
            case 3:
                dialog.dismiss();
                preference.setSummary(settings.cameraSettings.getString(R.string.sensitivity_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH));
                settings.cameraSettings.preferences.edit().putInt("motionSensitivity", which).apply();
                break;
            case 4:
                dialog.dismiss();
                settings.cameraSettings.preferences.edit().putInt("liveQuality", which).apply();
                preference.setSummary(settings.cameraSettings.getString(R.string.live_quality_pref_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH));
                break;
            default:
                dialog.dismiss();
                settings.cameraSettings.preferences.edit().putInt("videoRecordQuality", which).apply();
                preference.setSummary(settings.cameraSettings.getString(R.string.video_quality_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH));
                break;
        }
    }
}
