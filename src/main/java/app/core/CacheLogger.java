package app.core;

import android.util.Log;

/** Logs the video cache's failures. */
public final class CacheLogger {
    public static void logError(String message, Throwable error) {
        Log.e("VideoCache", message, error);
    }
}
