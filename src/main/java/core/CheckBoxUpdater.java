package core;

import com.velvetro.eye.settings.MyCheckBoxPreference;

/**
 * Posted by MyCheckBoxPreference to its bound row: the row is drawn fully opaque while the preference is
 * enabled and at 75% opacity while it is not. Mode 0 sets the alpha at once (on bind), any other
 * mode animates to it (on an enabled change).
 */
public final class CheckBoxUpdater implements Runnable {
    public final MyCheckBoxPreference preference;
    public final int mode;

    public CheckBoxUpdater(MyCheckBoxPreference preference, int mode) {
        this.preference = preference;
        this.mode = mode;
    }

    @Override
    public final void run() {
        AudioUpdater.fade(preference.holder, preference.enabled, mode);
    }
}
