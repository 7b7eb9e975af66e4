package app.core;

/** An event for one listener: given each listener in turn. */
public interface Callback4 {
    void accept(Object listener);
}
