/*
 * Mutable pair of a long timestamp and an active flag, defaulting to zero and false.
 */
package app.core;

public final class TimingState {
    public long timestamp;
    public boolean active;
}
