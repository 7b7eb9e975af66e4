/*
 * Shared singleton Runnable for places that need a task doing nothing.
 */
package app.core;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public void run() {
    }
}
