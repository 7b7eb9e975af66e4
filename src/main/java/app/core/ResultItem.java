package app.core;

/**
 * An audio renderer's decoder counters: the renderer updates them under this object's lock, and
 * a dispatch waits for that lock before the analytics listeners read them.
 */
public final class ResultItem {
}
