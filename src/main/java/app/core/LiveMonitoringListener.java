package app.core;

/**
 * The live view as the streaming code sees it: LiveMonitoringActivity is the only screen that
 * implements it, and the signaling and peer callbacks that find it attached hand it the stream of
 * its one camera.
 */
public interface LiveMonitoringListener {
}
