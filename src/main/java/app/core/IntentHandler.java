package app.core;

import android.content.Intent;

/** Takes the broadcasts a ConnectivityReceiver of kind 1 receives. */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
