package app.core;

/** Work that runs while the event store is held, e.g. storing an event and scheduling its upload. */
public interface GuardedSection {
    Object storeEvent();
}
