/*
 * Immutable holder of a PlaybackParameters sample together with an enabled flag and startNanos and
 * durationNanos values. All four are fixed in the constructor.
 */
package app.core;

import com.google.android.exoplayer2.PlaybackParameters;
public final class TimedSample {
  public final PlaybackParameters sampleValue;
  public final boolean enabled;
  public final long startNanos;
  public final long durationNanos;

  public TimedSample(
      PlaybackParameters sampleValue, boolean enabled, long startNanos, long durationNanos) {
    this.sampleValue = sampleValue;
    this.enabled = enabled;
    this.startNanos = startNanos;
    this.durationNanos = durationNanos;
  }
}
