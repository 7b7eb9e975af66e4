/*
 * On each event it decides whether data collection is on and, if so, starts syncing. An explicit
 * dataCollectionEnabled value wins; otherwise the FirebaseApp default applies.
 */
package app.core;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class DataCollectionHandler implements EventHandler {
    public final SettingsStore settingsStore;

    public DataCollectionHandler(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    @Override // com.google.firebase.events.EventHandler
    public final void handle(Event event) {
        boolean isDataCollectionDefaultEnabled;
        SettingsStore settingsStore = this.settingsStore;
        // Loading and reading the flag happen together under the store's lock. The sync call runs
        // after the lock is released.
        synchronized (settingsStore) {
            settingsStore.ensureLoaded();
            Boolean bool = settingsStore.dataCollectionEnabled;
            isDataCollectionDefaultEnabled = bool != null ? bool.booleanValue() : settingsStore.dataCollection.firebaseApp.isDataCollectionDefaultEnabled();
        }
        if (isDataCollectionDefaultEnabled) {
            settingsStore.dataCollection.startSyncIfNecessary();
        }
    }
}
