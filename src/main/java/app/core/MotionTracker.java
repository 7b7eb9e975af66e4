/*
 * Holds two LatencyTracker instances, flags and a timestamp. Idleness depends only on the current
 * tracker's stability.
 */
package app.core;

public final class MotionTracker {
  public boolean active;
  public LatencyTracker current = new LatencyTracker();
  public long lastEventTime = -9223372036854775807L;
  public LatencyTracker previous = new LatencyTracker();
  public int state;

  public final boolean isIdle() {
    return this.current.isStable();
  }
}
