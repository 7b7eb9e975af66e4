package app.core;

import java.util.concurrent.ExecutorService;

/** Runs work that needs the signed-in account's ID token on an executor. */
public abstract class TaskRunner2 {

    /**
     * Fetches a fresh ID token on the executor and hands it to the callback (null when signed
     * out). A shut-down executor runs nothing.
     */
    public static void runAsync(final StringCallback callback, ExecutorService executor) {
        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(BillingUtils.fetchIdToken());
            }
        });
    }
}
