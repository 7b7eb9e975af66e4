package app.core;

/**
 * The screen that a camera list's rows report their taps to: MainActivity, or the cloud cameras
 * list's handler; the row's click handler calls openCamera with the row's index.
 */
public interface ActivityTarget {
    void openCamera(int index);
}
