package core;

import androidx.preference.PreferenceViewHolder;

import com.velvetro.eye.settings.MyAudioPreference;

/**
 * Posted by MyAudioPreference to its bound row: the row is drawn fully opaque while the preference is
 * enabled and at 75% opacity while it is not. Mode 0 sets the alpha at once (on bind), any other
 * mode animates to it (on an enabled change).
 */
public final class AudioUpdater implements Runnable {
    public final MyAudioPreference preference;
    public final int mode;

    public AudioUpdater(MyAudioPreference preference, int mode) {
        this.preference = preference;
        this.mode = mode;
    }

    @Override
    public final void run() {
        fade(preference.holder, preference.enabled, mode);
    }

    /** Sets (mode 0) or animates (any other mode) the row's alpha; CheckBoxUpdater uses it too. */
    static void fade(PreferenceViewHolder holder, boolean enabled, int mode) {
        // Before a view is bound, or after it is detached, there is nothing to update.
        if (holder == null) {
            return;
        }
        float alpha = enabled ? 1.0F : 0.75F;
        if (mode == 0) {
            holder.itemView.setAlpha(alpha);
        } else {
            holder.itemView.animate().alpha(alpha);
        }
    }
}
