package app.core;

import androidx.preference.Preference;

/** A preference's click listener: AndroidX's Preference.OnPreferenceClickListener. */
public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
}
