/*
 * Exposes one shared NoOpRecord instance as an interface constant.
 */
package app.core;

public interface Constants2 {
    NoOpRecord NO_OP = new NoOpRecord();
}
