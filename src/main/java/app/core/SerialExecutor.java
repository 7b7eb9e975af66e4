/*
 * Queues submitted tasks, each wrapped in a DelayedRunnable that holds this executor, and hands
 * them to the wrapped executor through scheduleNext. scheduleNext moves the head of the queue into
 * active. Both methods hold lock, so the queue and active always change together.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public volatile Runnable active;
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock;

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new DelayedRunnable(this, runnable, 8));
            Runnable current = this.active;
            // While a task is active, a new task only waits in the queue.
            if (current == null) {
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            // An empty queue leaves active null, so the next execute starts scheduling again.
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }
}
