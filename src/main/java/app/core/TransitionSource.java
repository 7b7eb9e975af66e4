package app.core;

/**
 * What a running transition is keyed by, so transitions of one window can be found together.
 */
public interface TransitionSource {
}
