package app.core;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The push token's upkeep for one app: startSyncIfNecessary asks the messaging client for the
 * token, which fetches or refreshes it when that is due.
 */
public final class MessagingSync {
    public final FirebaseApp firebaseApp;

    public MessagingSync(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    public final void startSyncIfNecessary() {
        FirebaseMessaging.getInstance().getToken();
    }
}
