/*
 * Handles a tap in the settings screens' choice dialogs and in the button that confirms one. The
 * kind picks the case, and target, first and second hold what that case needs, cast only on use,
 * so a kind paired with the wrong objects fails with a ClassCastException. Kinds 0 and 2 only
 * store and preview the picked sound, while kind 3 sends the index held in indexRef.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.preference.Preference;

import com.velvetro.eye.R;
import com.velvetro.eye.settings.CameraSettings;
import com.velvetro.eye.settings.CameraSettingsClickListener;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;
import com.velvetro.eye.settings.ViewerSettings;

import java.util.Locale;

/**
 * Choices of the settings dialogs; kind picks the dialog. 0: a sound picked in this camera's alarm
 * sound list (indexRef, AudioManager) is stored in indexRef and previewed. 1: a storage drive
 * picked for a remote camera (Preference, options) is sent to it. 2: like 0 for a remote camera.
 * 3: SET SOUND of the remote alarm sound dialog (indexRef, Preference) sends the picked sound.
 * 4: a moments location picked on the viewer (Preference, options) is stored.
 */
public final class SelectionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public SelectionListener(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 to 3 falls to the viewer case, so kind 4 and any stray value both
        // end there.
        switch (kind) {
            case 0: {
                CameraSettings.CameraSettingsFragment settings = ((CameraSettingsClickListener) target).cameraSettings;
                ((int[]) first)[0] = which;
                // The running preview is stopped first, so picks made one after another do not
                // play over each other.
                settings.stopPlayback();
                settings.mediaPlayer = playPreview(settings.requireContext(), (AudioManager) second, which);
                settings.mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(settings, 0));
                return;
            }
            case 1: {
                RemoteCameraSettings.SettingsFragment settings = ((RemoteCameraSettingsClickListener) target).remoteCameraSettings;
                Preference preference = (Preference) first;
                String[] options = (String[]) second;
                dialog.dismiss();
                // Example: an option "64 GB" becomes "64 gb" and then "64 GB" again, shown on a
                // new line under the summary text.
                preference.setSummary(settings.getString(R.string.storage_pref_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
                // The index is stored on the static camera record before sendSettings is called.
                RemoteCameraSettings.cameraDevice.storageIndex = which;
                settings.sendSettings();
                return;
            }
            case 2: {
                RemoteCameraSettings.SettingsFragment settings = ((RemoteCameraSettingsClickListener) target).remoteCameraSettings;
                ((int[]) first)[0] = which;
                settings.stopSound();
                settings.mediaPlayer = playPreview(settings.requireContext(), (AudioManager) second, which);
                settings.mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(settings, 1));
                return;
            }
            case 3: {
                RemoteCameraSettings.SettingsFragment settings = ((RemoteCameraSettingsClickListener) target).remoteCameraSettings;
                // The index is read instead of which: here which is the SET SOUND button, and the
                // sound was picked earlier in the list.
                int index = ((int[]) first)[0];
                Preference preference = (Preference) second;
                dialog.dismiss();
                settings.stopSound();
                // Sound names are only lowercased; unlike the storage options, no "GB" is
                // restored.
                preference.setSummary(settings.getString(R.string.alarm_sound_pref_summary) + "\n" + settings.soundNames[index].toLowerCase(Locale.ENGLISH));
                RemoteCameraSettings.cameraDevice.alarmSound = index;
                settings.sendSettings();
                return;
            }
            default: {
                ViewerSettings.ViewerPreferencesFragment fragment = (ViewerSettings.ViewerPreferencesFragment) target;
                Preference preference = (Preference) first;
                String[] options = (String[]) second;
                dialog.dismiss();
                // The index goes into the DataStorage preferences under momentsStorageIndex; apply
                // writes it to disk in the background, and the summary is updated without waiting.
                fragment.requireContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putInt("momentsStorageIndex", which).apply();
                preference.setSummary(fragment.getString(R.string.moments_storage_pref_summary) + "\n" + options[which].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
                return;
            }
        }
    }

    /** Plays alarm sound index (raw alarm1 to alarm5) once, with transient audio focus. */
    public static MediaPlayer playPreview(Context context, AudioManager audioManager, int index) {
        // Focus is requested as transient with no listener, so the preview does not react to a
        // later loss of focus.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Index 0 maps to raw resource alarm1 and index 4 to alarm5, looked up by name in the
        // app's own package.
        MediaPlayer player = MediaPlayer.create(context,
                context.getResources().getIdentifier("alarm" + (index + 1), "raw", context.getPackageName()));
        player.setLooping(false);
        player.start();
        return player;
    }
}
