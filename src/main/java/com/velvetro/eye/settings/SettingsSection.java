package com.velvetro.eye.settings;

/**
 * A section of a settings list with the adapter that shows its rows; BackgroundTask (kinds above
 * 12) refreshes it on the thread it is posted to.
 */
public final class SettingsSection {

    /** Shows a section's rows and rebuilds them on refresh. */
    public interface Adapter {
        void refresh();
    }

    public final Adapter adapter;

    public SettingsSection(Adapter adapter) {
        this.adapter = adapter;
    }
}
