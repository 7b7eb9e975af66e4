package app.core;

import android.os.Bundle;

/**
 * Follows the screen the user is on: activeScreenKey is the key of the current screen, guarded by
 * this tracker; each change is logged as a screen_view event through the owner's runtime.
 */
public final class ScreenTracker {
    public final Object owner;
    public String activeScreenKey;
    private boolean initialized;

    public ScreenTracker(AnalyticsHost owner) {
        this.owner = owner;
    }

    public final void ensureInitialized() {
        initialized = true;
    }

    public final void logScreenChange(ScreenEvent current, ScreenEvent previous, long timestamp, boolean manual, Bundle params) {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        if (current != null) {
            event.putString("_sc", current.screenClass);
            event.putString("_sn", current.screenName);
            event.putLong("_si", current.screenId);
        }
        if (previous != null) {
            event.putString("_pc", previous.screenClass);
            event.putString("_pn", previous.screenName);
            event.putLong("_pi", previous.screenId);
        }
        event.putBoolean("_mst", manual);
        ((AnalyticsHost) owner).runtime.events().logEvent("auto", "_vs", event, timestamp);
    }
}
