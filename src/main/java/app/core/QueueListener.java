package app.core;

/** Told when one overlay of a sequence has been closed, so the next can show. */
public interface QueueListener {
    void onDismiss(String id);
}
