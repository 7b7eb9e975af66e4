package app.core;

/** Which cloud events a request asks for: those newer than the cached ones, or older. */
public enum EventCallback2 {
    FUTURE,
    PAST
}
