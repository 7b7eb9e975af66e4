package app.core;

import android.media.MediaPlayer;

import com.velvetro.eye.settings.CameraSettings;
import com.velvetro.eye.settings.MyAudioPreference;
import com.velvetro.eye.settings.RemoteCameraSettings;

/**
 * Ends a sound preview once it has played: kind 0 on this camera's settings screen, 1 on a remote
 * camera's, 2 on the alarm sound row's play button.
 */
public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Object target;
    public final int kind;

    public PreviewCompletionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0:
                ((CameraSettings.CameraSettingsFragment) target).stopPlayback();
                return;
            case 1:
                ((RemoteCameraSettings.SettingsFragment) target).stopSound();
                return;
            default:
                ((MyAudioPreference) target).stopPlayback();
        }
    }
}
