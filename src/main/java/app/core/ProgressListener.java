/*
 * Callback pair for the start and the end of some operation.
 */
package app.core;

public interface ProgressListener {
    void onStart();

    void onFinish();
}
