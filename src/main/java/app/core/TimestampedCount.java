package app.core;

// Helper class to track timestamped counts
public final class TimestampedCount {
    /**
     * Immutable pair of a millisecond time and a count.
     */
    public final long timeMillis;
    public final int count;

    public TimestampedCount(long timeMillis, int count) {
        this.timeMillis = timeMillis;
        this.count = count;
    }
}
