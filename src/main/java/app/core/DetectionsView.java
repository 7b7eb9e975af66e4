package app.core;

/** Marks the cloud video events list, the one receiver of cached and synced video events. */
public interface DetectionsView {}
