package app.core;

/** Where the transport events wait for their upload. */
public interface EventStore extends ListenerSource {
    /** Stores an event of the context; its row id, or -1 when the store is full. */
    Long persist(TransportContext context, EventRecord event);
}
