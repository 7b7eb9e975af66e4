package app.core;

/**
 * A marker interface.
 */
public interface MonitorCallback {
}
