package app.core;

/** Runs a section of work while holding the event store, and gives its result. */
public interface ListenerSource {
    Object runLocked(GuardedSection section);
}
