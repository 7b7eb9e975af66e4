package app.core;

/**
 * Told of the events of a media item's protection (DRM) sessions.
 */
public interface EventListener {
}
