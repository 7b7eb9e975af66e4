package app.core;

import java.util.ArrayDeque;

/**
 * Hands timed log entries to its writer while its session (if any) is open; DeferredLogTask runs
 * the write later. The writer keeps the newest entries, up to its limit.
 */
public final class LogDispatcher {
    public volatile LogSession session;
    public final EntryLog writer;

    public LogDispatcher(int maxEntries) {
        this.writer = new EntryLog(maxEntries);
    }

    /** The newest log entries, each as "timestamp message", oldest first. */
    public static final class EntryLog {
        private final int maxEntries;
        private final ArrayDeque<String> entries = new ArrayDeque<>();

        public EntryLog(int maxEntries) {
            this.maxEntries = maxEntries;
        }

        public synchronized void writeToLog(long timestamp, String message) {
            if (maxEntries <= 0) {
                return;
            }
            if (entries.size() == maxEntries) {
                entries.removeFirst();
            }
            entries.addLast(timestamp + " " + message);
        }

        public synchronized String getLogAsString() {
            return entries.isEmpty() ? null : String.join("\n", entries);
        }
    }
}
