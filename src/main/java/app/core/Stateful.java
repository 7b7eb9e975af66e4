/*
 * Declares reading the current state set, jumping to the current state, and a callback that
 * receives a new state set.
 */
package app.core;

public interface Stateful {
    int[] getState();

    void jumpToCurrentState();

    boolean onStateChange(int[] iArr);
}
