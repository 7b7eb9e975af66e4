package app.core;

/** Tells each analytics listener (an EventState) that the player was released (kind 2), at the event's time. */
public final class ScanRunnable implements Callback4 {
    public final LoadRequest eventTime;
    public final int kind;

    public ScanRunnable(LoadRequest eventTime, int kind) {
        this.eventTime = eventTime;
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        if (listener instanceof EventState) {
            ((EventState) listener).onPlayerReleased(eventTime);
        }
    }
}
