/*
 * Handles the confirm button of the alarm-sound picker dialog. It closes the dialog, stops the
 * sound preview, and saves the chosen index only when it differs from the one the dialog opened
 * with. When it saves, it also refreshes the preference summary with the sound's name.
 */
package app.core;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.velvetro.eye.R;

import java.util.Locale;

public final class AlarmSoundClickListener implements DialogInterface.OnClickListener {
    /**
     * The index is read from slot 0 only at click time, so the value last written there while the
     * dialog was open is the one saved.
     */
    public final int[] selectedIndex;
    public final Preference preference;
    public final com.velvetro.eye.settings.CameraSettingsClickListener settings;
    public final String[] soundNames;
    public final int originalIndex;

    public AlarmSoundClickListener(com.velvetro.eye.settings.CameraSettingsClickListener cameraSettings, int[] selectedIndex, int originalIndex, Preference preference, String[] soundNames) {
        this.settings = cameraSettings;
        this.selectedIndex = selectedIndex;
        this.originalIndex = originalIndex;
        this.preference = preference;
        this.soundNames = soundNames;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.velvetro.eye.settings.CameraSettingsClickListener settings = this.settings;
        int[] selectedIndex = this.selectedIndex;
        int originalIndex = this.originalIndex;
        Preference preference = this.preference;
        String[] soundNames = this.soundNames;
        dialogInterface.dismiss();
        settings.cameraSettings.stopPlayback();
        // An unchanged choice writes nothing and leaves the summary as it was.
        if (selectedIndex[0] != originalIndex) {
            settings.cameraSettings.preferences.edit().putInt("alarmSoundIndex", selectedIndex[0]).apply();
            // The summary puts the base text on one line and the lowercased sound name below it,
            // taken from soundNames at the saved index.
            preference.setSummary(settings.cameraSettings.getString(R.string.alarm_sound_pref_summary) + "\n" + soundNames[selectedIndex[0]].toLowerCase(Locale.ENGLISH));
        }
    }
}
