package app.core;

/**
 * Joins the three listener types so that one object can be registered as all of them.
 */
public interface AggregateCallbacks extends PlayerListener, TransportListener, EventListener {
}
