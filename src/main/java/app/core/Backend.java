package app.core;

/** A transport backend: prepares each event it is to send. */
public interface Backend {
    PreparedEvent prepare(EventRecord event);
}
