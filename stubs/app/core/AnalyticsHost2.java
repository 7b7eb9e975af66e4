package app.core;

/**
 * Stand-in for the component bookkeeping of Google Analytics' measurement host, for the copies of
 * its internals (InitializableComponent, ExpeditedNoRetryWorker, SessionTimeoutTask): how many
 * components were made on it, and how many of them have initialized.
 */
public class AnalyticsHost2 {
    public int componentCount;
    private int initializedCount;

    public final void onComponentInitialized() {
        initializedCount++;
    }
}
