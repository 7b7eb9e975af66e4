package app.core;

/**
 * Marker interface with no methods; the adapter only stores it.
 */
public interface AboutCallback {}
