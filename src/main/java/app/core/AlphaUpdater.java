/*
 * Runnable that sets a preference row's opacity from its enabled flag: 1.0 when enabled, 0.75 when
 * disabled. Mode 0 sets the alpha at once and any other mode animates the view toward it.
 */
package app.core;

import androidx.preference.PreferenceViewHolder;

import com.velvetro.eye.settings.MyPreference;

public final class AlphaUpdater implements Runnable {
    public final int mode;
    public final MyPreference preference;

    public AlphaUpdater(MyPreference preference, int mode) {
        this.mode = mode;
        this.preference = preference;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        float disabledAlpha = 0.75F;
        switch (mode) {
            case 0:
                MyPreference preference = this.preference;
                PreferenceViewHolder preferenceViewHolder = preference.holder;
                // The holder is null until the row has been bound to a view, so the update is
                // skipped instead of failing.
                if (preferenceViewHolder != null) {
                    preferenceViewHolder.itemView.setAlpha(preference.enabled ? 1.0F : disabledAlpha);
                }
                break;
            default:
                MyPreference preference1 = this.preference;
                PreferenceViewHolder preferenceViewHolder1 = preference1.holder;
                if (preferenceViewHolder1 != null) {
                    preferenceViewHolder1.itemView.animate().alpha(preference1.enabled ? 1.0F : disabledAlpha);
                }
        }
    }
}
