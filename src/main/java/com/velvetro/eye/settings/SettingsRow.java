package com.velvetro.eye.settings;

/**
 * A row of a settings list with the listener told when its value changed; BackgroundTask kind 12
 * delivers that on the thread it is posted to.
 */
public final class SettingsRow {

    /** Told that a row changed. */
    public interface Listener {
        void onChanged();
    }

    public final Listener listener;

    public SettingsRow(Listener listener) {
        this.listener = listener;
    }
}
