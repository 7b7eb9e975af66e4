package app.core;

/** Told when an event has been scheduled: null, or why it could not be. */
public interface TaskCallback {
    void complete(Exception error);
}
