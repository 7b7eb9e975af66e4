package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.util.Date;

/**
 * Stand-in for Remote Config's fetcher (firebase-config is not served here). There is no server to
 * fetch from: every fetch answers that nothing changed, with the time it was asked.
 */
public class ConfigFetchHandler {
    /** The answer of one fetch: its time and the configuration fetched (null when none). */
    public static final class FetchResponse {
        public final Date fetchTime;
        public final ConfigContainer fetchedConfigs;

        public FetchResponse(Date fetchTime, ConfigContainer fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.fetchedConfigs = fetchedConfigs;
        }
    }

    /** Once the fetched configuration is stored, the fetch answers with its response. */
    public static Task RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(FetchResponse response, ConfigContainer stored) {
        return Tasks.forResult(response);
    }

    /** Fetches with the installation id and token; both must have been read. */
    public static Task fetchWithInstallationIdAndToken(ConfigFetchHandler handler, Task installationId, Task installationToken, Date time, Task unused) {
        if (!installationId.isSuccessful()) {
            return Tasks.forException(new FirebaseException("Firebase Installations failed to get installation ID for fetch."));
        }
        if (!installationToken.isSuccessful()) {
            return Tasks.forException(new FirebaseException("Firebase Installations failed to get installation auth token for fetch."));
        }
        return Tasks.forResult(new FetchResponse(time, null));
    }

    /** Fetches unless the cached configuration is still fresh. */
    public static Task fetchIfCacheExpired(ConfigFetchHandler handler, Date time, Task cached) {
        return Tasks.forResult(new FetchResponse(time, null));
    }
}
