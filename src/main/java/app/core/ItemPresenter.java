package app.core;

import android.content.SharedPreferences;

/** An overlay's settings and the store of the overlays already shown. */
public final class ItemPresenter {
    public final OverlayConfig state;
    public final Preferences preferences;

    public ItemPresenter(OverlayConfig state, SharedPreferences sharedPreferences) {
        this.state = state;
        this.preferences = new Preferences(sharedPreferences);
    }

    /** Holds true under each id whose overlay has been shown. */
    public static final class Preferences {
        public final SharedPreferences sharedPreferences;

        public Preferences(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
