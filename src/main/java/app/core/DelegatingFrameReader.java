package app.core;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * A {@link Scheduler} that forwards samples to an optional delegate and keeps a
 * {@link BufferedCounter} in sync with them.
 */
public final class DelegatingFrameReader implements Scheduler {

  public final FrameSource source;
  public final BufferedCounter counter;

  public Frame pendingFrame;
  public Scheduler delegate;

  public boolean dirty;
  public boolean usingCounter;

  public DelegatingFrameReader(FrameSource source, DataSource dataSource) {
    this.source = source;
    this.counter = new BufferedCounter(dataSource);
    // getDelay reads from the counter while this flag is set; clear it only once a delegate is
    // set.
    usingCounter = true;
  }
  /**
   * Passes the sample to the delegate, if one is set, and then hands the delegate's
   * {@link #getTask()} result (or the sample itself) to the counter.
   */
  @Override
  public final void schedule(PlaybackParameters sampleValue) {
    if (delegate != null) {
      delegate.schedule(sampleValue);
      // The counter receives the delegate's current task in place of the raw sample, which keeps
      // the two in step.
      sampleValue = delegate.getTask();
    }
    counter.schedule(sampleValue);
  }

  /**
   * Returns the counter's {@link #getDelay()} while {@code usingCounter} is set, otherwise the
   * delegate's.
   */
  @Override
  public final long getDelay() {
    if (usingCounter) {
      return counter.getDelay();
    } else {
      return delegate.getDelay();
    }
  }

  /**
   * Returns the result of the delegate's {@link #getTask()} if a delegate is set, otherwise the
   * counter's last stamp.
   */
  @Override
  public final PlaybackParameters getTask() {
    // A set delegate takes priority over the counter's last stamp.
    if (delegate != null) {
      return delegate.getTask();
    }

    return counter.lastStamp;
  }
}
