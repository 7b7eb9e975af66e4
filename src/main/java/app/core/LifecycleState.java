/*
 * Ordered lifecycle states; isAtLeast compares by declaration order, with DESTROYED lowest.
 */
package app.core;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public final boolean isAtLeast(LifecycleState state) {
        return this.compareTo(state) >= 0;
    }
}
