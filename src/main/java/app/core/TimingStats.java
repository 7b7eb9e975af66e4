/*
 * Plain mutable holder of start, duration, total, maximum and minimum millisecond values, with no
 * logic.
 */
package app.core;

public final class TimingStats {
    public long startMillis;
    public long durationMillis;

    public long totalMillis;

    public long maxMillis;

    public long minMillis;
}
