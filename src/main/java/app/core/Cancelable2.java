/*
 * Declares one no-argument void cancel method for implementers to supply.
 */
package app.core;

public interface Cancelable2 {
    void cancel();
}
