package app.core;

import java.util.concurrent.Executors;

/**
 * What the camera reports once it has an access token (BackgroundTask 5): the account's
 * authorization of this device, sent as the viewer sends it (TokenUpdater).
 */
public final class StatusReporter {
    private StatusReporter() {
    }

    public static void report(String accessToken) {
        new TokenUpdater(Executors.newSingleThreadExecutor()).onResult(accessToken);
    }
}
