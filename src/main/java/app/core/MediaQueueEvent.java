package app.core;

/** A change of the player's queue of media periods, for the listeners it goes to. */
public final class MediaQueueEvent {
    public final AggregateCallbacks callbacks;

    public MediaQueueEvent(AggregateCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
