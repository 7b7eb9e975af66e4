/*
 * A runnable carrying a dispatcher, an index and a timestamp. When run, it builds an event time
 * for the collector's playing period and sends one of two event codes with those values. The
 * constructor used decides which code is sent.
 */
package app.core;

public final class PostedRunnable implements Runnable {

  public final int index;
  public final long timestamp;
  public final VideoResultDispatcher owner;
  public final int kind;

  @Override
  public final void run() {
    // Kind 0 sends event 1021 with the timestamp before the index; kind 1, and any other value,
    // sends 1018 with the index first, following each constructor's argument order.
    switch (kind) {
      case 0:
        {
          final VideoResultDispatcher owner = this.owner;
          final long timestamp = this.timestamp;
          final int index = this.index;
          final Listener listener = (Listener) owner.listener;
          final int level = BuildInfo.SDK_INT;
          final ActivityHost collector = (ActivityHost) listener.handler.target;
          final LoadRequest eventTime = collector.createEventTime((CacheKey) collector.queueTracker.playingPeriod);
          collector.sendEvent(eventTime, 1021, new GuardedConsumer(eventTime, timestamp, index));
          return;
        }
      case 1:
      default:
        {
          final VideoResultDispatcher owner2 = this.owner;
          final int index = this.index;
          final long timestamp2 = this.timestamp;
          final Listener listener = (Listener) owner2.listener;
          final int level = BuildInfo.SDK_INT;
          final ActivityHost collector = (ActivityHost) listener.handler.target;
          final LoadRequest eventTime = collector.createEventTime((CacheKey) collector.queueTracker.playingPeriod);
          collector.sendEvent(eventTime, 1018, new GuardedConsumer(eventTime, index, timestamp2));
          return;
        }
    }
  }

  /**
   * The two constructors differ only in parameter order: index first selects kind 1, and timestamp
   * first selects kind 0.
   */
  public PostedRunnable(final VideoResultDispatcher owner, final int index, final long timestamp) {
    this.kind = 1;
    this.owner = owner;
    this.index = index;
    this.timestamp = timestamp;
  }

  public PostedRunnable(final VideoResultDispatcher owner, final long timestamp, final int index) {
    this.kind = 0;
    this.owner = owner;
    this.timestamp = timestamp;
    this.index = index;
  }
}
