// Stand-in for Firebase Performance Monitoring's app start trace (firebase-perf is not served): the
// start is written to the log.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import com.google.firebase.perf.logging.AndroidLogger;

public class AppStartTrace {
    private final long createdAt = SystemClock.elapsedRealtime();

    /** Logs the app start trace, once the first activity has resumed. */
    public static void logAppStartTrace(AppStartTrace trace) {
        AndroidLogger.getInstance().info("app start: " + (SystemClock.elapsedRealtime() - trace.createdAt) + " ms");
    }
}
