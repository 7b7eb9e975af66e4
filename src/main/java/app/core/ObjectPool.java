/*
 * Contract for a pool of objects, declaring operations with no state.
 */
package app.core;

public interface ObjectPool {
    Object acquire();

    Object create();

    void flush();

    void offer(Item item);

    void release();
}
