package app.core;

import android.content.SharedPreferences;

/**
 * A text kept in shared preferences under one key; read gives null until one is written.
 */
public final class StringPreference {
    private final SharedPreferences preferences;
    private final String key;

    public StringPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public final String read() {
        return preferences.getString(key, null);
    }

    public final void write(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
