package app.core;

/**
 * Where timed events go: each event with its time, then flush and close; a sink has a name and
 * gives what it collected as bytes.
 */
public interface EventSink {
    void onEvent(long timestampNanos, String message);

    void onFlush();

    void onClose();

    String getName();

    byte[] getData();
}
