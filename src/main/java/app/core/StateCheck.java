/*
 * Two yes-or-no status queries, enabled and connected, answered by implementers.
 */
package app.core;

public interface StateCheck {
    boolean isEnabled();

    boolean isConnected();
}
