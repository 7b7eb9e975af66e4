/*
 * Applies one camera-screen toggle to the holder's CameraActivity, chosen by mode: 0 is the siren,
 * 1 is the flash light, and any other value is night vision. Every branch does nothing once the
 * activity is finishing. The siren branch changes the music volume. The other two recolour and
 * re-icon a button and skip it when that button is null. Each branch then shows a snackbar naming
 * the source, but only when the source is non-empty.
 */
package app.core;

import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.media.AudioManager;
import android.widget.TextView;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

public final class CameraFeatureRunnable implements Runnable {
    /**
     * Every branch reaches the screen's views, audio manager and saved volume through this
     * holder's activity field.
     */
    public final ArmStatusHolder activity;
    public final boolean enabled;
    public final int mode;
    public final String source;

    public CameraFeatureRunnable(ArmStatusHolder armStatusHolder, boolean enabled, String source, int mode) {
        this.mode = mode;
        this.activity = armStatusHolder;
        this.enabled = enabled;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                ArmStatusHolder armStatusHolder = this.activity;
                boolean enabled = this.enabled;
                String source = this.source;
                if (!armStatusHolder.activity.isFinishing()) {
                    if (enabled) {
                        AudioManager audioManager = armStatusHolder.activity.audioManager;
                        // Stream 3 is AudioManager.STREAM_MUSIC. Its current level is kept in
                        // lastZoneIndex so that turning the siren off can restore it.
                        armStatusHolder.activity.lastZoneIndex = audioManager.getStreamVolume(3);
                        AudioManager maxAudioManager = armStatusHolder.activity.audioManager;
                        // Raises music to its maximum. Flags of 0 show no volume UI.
                        maxAudioManager.setStreamVolume(3, maxAudioManager.getStreamMaxVolume(3), 0);
                        armStatusHolder.activity.runOnUiThread(new SubscriptionMessageTask(armStatusHolder.activity, 0));
                    } else {
                        // A value of -1 means no level was saved, so the volume is left as it is.
                        armStatusHolder.activity.stopStreaming();
                        if (armStatusHolder.activity.lastZoneIndex != -1) {
                            AudioManager audioManager = armStatusHolder.activity.audioManager;
                            CameraActivity cameraActivity = armStatusHolder.activity;
                            audioManager.setStreamVolume(3, cameraActivity.lastZoneIndex, 0);
                        }
                    }
                    // For example, enabled with source "panel" shows "Siren Activated by panel". A
                    // null or empty source shows nothing.
                    if (source != null && source.length() > 0) {
                        CameraActivity cameraActivity = armStatusHolder.activity;
                        StringBuilder sb = new StringBuilder();
                        sb.append(enabled ? "Siren Activated by " : "Siren Deactivated by ");
                        sb.append(source);
                        cameraActivity.showSnackbar(sb.toString());
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                ArmStatusHolder armStatusHolder = this.activity;
                boolean enabled = this.enabled;
                String source = this.source;
                if (!armStatusHolder.activity.isFinishing()) {
                    TextView textView = armStatusHolder.activity.secondaryButton;
                    if (textView != null) {
                        Resources resources = armStatusHolder.activity.getResources();
                        // Gold marks the enabled state and white the disabled one, for both text
                        // and icon tint.
                        textView.setTextColor(enabled ? resources.getColor(R.color.gold) : resources.getColor(R.color.white));
                        armStatusHolder.activity.secondaryButton.setIconTintResource(enabled ? R.color.gold : R.color.white);
                        CameraActivity cameraActivity = armStatusHolder.activity;
                        cameraActivity.secondaryButton.setIcon(ResourcesCompat.getDrawable(cameraActivity.getApplicationContext().getResources(), enabled ? R.drawable.flash_on : R.drawable.flash_off, null));
                        // While the camera is armed and not counting down, the button is still
                        // restyled but no snackbar is shown.
                        if (CameraActivity.armed && !CameraActivity.countingDown) {
                            return;
                        }
                        if (source == null || source.length() <= 0) {
                            return;
                        }
                        armStatusHolder.activity.showSnackbar("Flash Light " + (enabled ? "Enabled" : "Disabled") + " by " + source);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ArmStatusHolder armStatusHolder = this.activity;
                boolean enabled = this.enabled;
                String source = this.source;
                if (!armStatusHolder.activity.isFinishing()) {
                    // Night vision is reflected on lockButton, which gets the same gold/white
                    // styling as the flash button.
                    TextView textView = armStatusHolder.activity.lockButton;
                    if (textView != null) {
                        Resources resources = armStatusHolder.activity.getResources();
                        textView.setTextColor(enabled ? resources.getColor(R.color.gold) : resources.getColor(R.color.white));
                        armStatusHolder.activity.lockButton.setIconTintResource(enabled ? R.color.gold : R.color.white);
                        // Same rule as the flash branch: no snackbar while armed outside the
                        // countdown.
                        if (CameraActivity.armed && !CameraActivity.countingDown) {
                            return;
                        }
                        if (source == null || source.length() <= 0) {
                            return;
                        }
                        armStatusHolder.activity.showSnackbar("Night Vision " + (enabled ? "Enabled" : "Disabled") + " by " + source);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
