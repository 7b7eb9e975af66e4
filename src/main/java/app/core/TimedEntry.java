/*
 * An immutable pair of a long timestamp and the Reading recorded at it.
 */
package app.core;

public final class TimedEntry {
    public final long timestamp;
    public final Reading value;
    
    public TimedEntry(long timestamp, Reading value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
