package app.core;

import android.content.SharedPreferences;

/**
 * A long kept in shared preferences under one key; get gives the default until one is set.
 */
public final class LongPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        return preferences.getLong(key, defaultValue);
    }

    public final void set(long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public final void setValue(long value) {
        set(value);
    }
}
