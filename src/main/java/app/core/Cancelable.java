/*
 * Contract for work that reports whether it is still active and can be cancelled.
 */
package app.core;

public interface Cancelable {
    boolean isActive();
    void cancel();
}
