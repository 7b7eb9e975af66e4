package com.google.firebase.crashlytics.internal.settings;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Crashlytics' settings source (firebase-crashlytics is not served here): gives the
 * app settings once they are loaded.
 */
public interface SettingsProvider {
    Task<Settings> getSettingsAsync();
}
