package app.core;

/** Events of a log source dropped for one reason. */
public final class DroppedEvent {
    public final long count;
    public final String logSource;
    public final LogEventDropReason reason;

    public DroppedEvent(long count, String logSource, LogEventDropReason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }
}
