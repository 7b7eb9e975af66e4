package app.core;

import android.util.Log;

/**
 * Where AppUtils.verifyTable and fixDatabasePermissions report: `reporter` takes what a check
 * finds (a failed lookup, extra columns, a permission it could not set), `tracker` the failures it
 * rethrows. Both write to the log under the monitor's tag.
 */
public final class DatabaseMonitor {
    public final Channel reporter;
    public final Channel tracker;

    public DatabaseMonitor(String tag) {
        reporter = new Channel(tag, Log.WARN);
        tracker = new Channel(tag, Log.ERROR);
    }

    public static final class Channel {
        public final String tag;
        public final int priority;

        public Channel(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        public void report(String table, String message, Object detail) {
            Log.println(priority, tag, table + ": " + message + ": " + detail);
        }

        public void warn(String message) {
            Log.println(priority, tag, message);
        }

        public void log(String table, String message) {
            Log.println(priority, tag, table + ": " + message);
        }
    }
}
