package app.core;

/**
 * The viewer's home screen as the streaming code sees it: MainActivity is the only screen that
 * implements it, and the signaling and peer callbacks that find it attached hand it the camera
 * list's updates.
 */
public interface MainActivityBase {
}
