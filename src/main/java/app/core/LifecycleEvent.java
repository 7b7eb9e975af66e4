package app.core;

/**
 * The lifecycle events a LifecycleOwner goes through, in the order they usually come.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
