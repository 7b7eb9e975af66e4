/*
 * Callback interface with a single no-argument change notification.
 */
package app.core;

public interface Listener2 {
    void onChanged();
}
