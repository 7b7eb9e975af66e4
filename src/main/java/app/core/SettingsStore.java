package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether push messaging starts by itself: dataCollectionEnabled is the app's own choice once
 * ensureLoaded has read it (null when the app made none, so the app's data collection default
 * applies); dataCollection is the token upkeep it starts.
 */
public final class SettingsStore {
    public final Context context;
    public final MessagingSync dataCollection;
    public Boolean dataCollectionEnabled;
    private boolean loaded;

    public SettingsStore(Context context, MessagingSync dataCollection) {
        this.context = context;
        this.dataCollection = dataCollection;
    }

    public final synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (preferences.contains("auto_init")) {
            dataCollectionEnabled = preferences.getBoolean("auto_init", false);
        }
        loaded = true;
    }
}
