package app.core;

/** Told, after a round of events, to each listener with the flags of the events it saw. */
public interface ListenerEvent {
    void attach(Object listener, ResultSink flags);
}
