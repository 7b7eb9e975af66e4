/*
 * Mutable holder for one long timestamp, so code can share and update the value by reference.
 */
package app.core;

public final class TimestampHolder {
    public long timestamp;
}
