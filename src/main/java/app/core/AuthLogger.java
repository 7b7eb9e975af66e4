package app.core;

import android.util.Log;

/**
 * Writes the warnings of the Google auth calls to the Android log.
 */
public final class AuthLogger {
    public final void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
