/*
 * Turns HTTP response codes into a request backoff. Success (2xx), 401 and 404 reset failureCount.
 * Any other code increments failureCount and moves nextRequestTimeMillis forward. The whole update
 * runs under the instance lock, and the inner synchronized blocks re-enter that same monitor.
 */
package app.core;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

public final class RetryBackoff {

    public static final long LONG_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final Utils utils = Utils.getInstance();

    public long nextRequestTimeMillis;

    public int failureCount;

    public final void onHttpResponse(int httpResponseCode) {
        synchronized (RetryBackoff.this) {
            boolean isSuccessful = httpResponseCode >= 200 && httpResponseCode < 300;
            boolean isUnauthorized = httpResponseCode == 401;
            boolean isNotFound = httpResponseCode == 404;
            if (isSuccessful || isUnauthorized || isNotFound) {
                synchronized (RetryBackoff.this) {
                    // Only the count is reset here; nextRequestTimeMillis keeps whatever value an
                    // earlier failure set.
                    failureCount = 0;
                }
            } else {
                failureCount++;
                long time;
                synchronized (RetryBackoff.this) {
                    // Too many requests and server errors back off exponentially; anything else waits a full day.
                    boolean isRetriableError = httpResponseCode == 429
                            || !(httpResponseCode < 500 || httpResponseCode >= 600);

                    if (!isRetriableError) {
                        time = LONG_BACKOFF_MILLIS;
                    } else {
                        // Three failures give 2^3 = 8 ms plus the random delay. The power alone
                        // passes the 1,800,000 ms cap from 21 failures on, where the cap takes
                        // over.
                        time = (long) Math.min(Math.pow(2.0, failureCount)
                                        + utils.getRandomDelayForSyncPrevention(),
                                MAX_BACKOFF_MILLIS);
                    }
                }

                // The deadline is set from the current time, so each failure replaces the previous
                // deadline rather than adding to it.
                nextRequestTimeMillis = utils.currentTimeInMillis() + time;
            }
        }
    }
}
