package app.core;

import android.util.Log;

/**
 * The analytics log: verbose and error messages, and the errors of the event interceptor, written
 * to the Android log.
 */
public final class MeasurementLog {
    /** One level of the log. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(priority, "FA", message);
        }

        public final void log(long value, String message) {
            logWithValue(value, message);
        }

        public final void logWithValue(long value, String message) {
            log(message + ": " + value);
        }

        public final void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public final void logPair(Object first, String message, Object second) {
            log(message + ": " + first + ", " + second);
        }

        public final void logError(Throwable error, String message) {
            log(message + ": " + Log.getStackTraceString(error));
        }
    }

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);
    public final Channel logger = error;
}
