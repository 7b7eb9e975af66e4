package app.core;

/** Marks the screen that lists the cloud videos of one detection, which receives them. */
public interface ListenerTwo {}
