/*
 * Mutable record of a minimum and maximum float value, the timestamp of each, and a last
 * timestamp. Values start at -Float.MAX_VALUE and timestamps at -Long.MAX_VALUE.
 */
package app.core;

public final class ExtremaTracker {
    public long lastTimestamp;
    public long maxTimestamp;
    public long minTimestamp;
    public float minValue;
    public float maxValue = -3.4028235E38f;

    public ExtremaTracker() {
        this.minTimestamp = -9223372036854775807L;
        this.maxTimestamp = -9223372036854775807L;
        this.lastTimestamp = -9223372036854775807L;
        this.minValue = -3.4028235E38f;
    }
}
