package app.core;

/**
 * The screen that a camera list's rows report their taps to: MainActivity, whose openCamera the
 * row's click handler calls.
 */
public interface ActivityTarget {
}
