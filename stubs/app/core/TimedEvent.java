package app.core;

/**
 * Stand-in for ExoPlayer's AnalyticsCollector events that carry an event time and one time value
 * (kind 2: the audio position began advancing, at the given system time), for DelayedInvokeTask's
 * copy, which names them TimedTask, a name an unrelated class holds here. The app's analytics
 * listeners (Holder) take no call of their own for these events: the event's flag and time reach
 * them with the round's AnalyticsEvents.
 */
public final class TimedEvent implements Callback4 {
    public final int kind;
    public final long timeMs;
    public final LoadRequest eventTime;

    public TimedEvent(int kind, long timeMs, LoadRequest eventTime) {
        this.kind = kind;
        this.timeMs = timeMs;
        this.eventTime = eventTime;
    }

    @Override
    public void accept(Object listener) {
    }
}
