package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Counts down the parts still to finish (ActionRunner 8 counts one); at zero the task completes,
 * below zero it records a failure.
 */
public final class CounterHolder {
    public final Object lock = new Object();
    public final TaskCompletionSource<Void> source;
    public long count;
    public boolean finished;
    public Exception failure;

    public CounterHolder(long count, TaskCompletionSource<Void> source) {
        this.count = count;
        this.source = source;
    }

    public void complete() {
        synchronized (lock) {
            finished = true;
        }
        source.trySetResult(null);
    }
}
