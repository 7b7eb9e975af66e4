/*
 * Declares a job lifecycle contract: start, attach, cancel, clear, and state queries.
 */
package app.core;

public interface Job2 {
    void start();

    boolean isCompleted();

    void cancel();

    boolean attach(Job2 other);

    boolean isActive();

    void clear();

    boolean isRunning();

    boolean isCancelled();
}
