package app.core;

/**
 * Gives the current time in milliseconds, on the clock the source stands for.
 */
public interface TimeSource {
    long now();
}
