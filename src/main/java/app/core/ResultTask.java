package app.core;

/**
 * The audio renderer was enabled (kind 2) or disabled (kind 3), at the event's time and with its
 * decoder counters. The event's flag and time reach the analytics listeners with the round's
 * AnalyticsEvents; none of the app's listeners (EventState) takes a call of its own for it.
 */
public final class ResultTask implements Callback4 {
    public final int kind;
    public final LoadRequest eventTime;
    public final ResultItem counters;

    public ResultTask(int kind, LoadRequest eventTime, ResultItem counters) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.counters = counters;
    }

    @Override
    public void accept(Object listener) {
    }
}
