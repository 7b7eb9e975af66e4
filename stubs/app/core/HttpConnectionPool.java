// Stand-in for OkHttp's RealConnectionPool as the app's copy ConnectionTask2 (its cleanup task,
// state 0) reads it: the pooled connections, the idle limits and the queue the cleanup runs on.
// OkHttp's own class keeps all of these private.
package app.core;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public final class HttpConnectionPool {
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();
    public final CleanupQueue cleanupQueue;

    public HttpConnectionPool(TaskRunner taskRunner, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
        this.cleanupQueue = new CleanupQueue(taskRunner.newQueue());
    }

    /**
     * Drops the calls on the connection that were let go without being closed (the connection then
     * takes no new exchanges) and returns how many calls still hold it. A connection whose last call
     * was such a leak counts as idle for the whole keep-alive, so the next cleanup evicts it.
     */
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        List<Reference<?>> references = connection.allocations;
        for (Iterator<Reference<?>> it = references.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
                connection.noNewExchanges = true;
                if (references.isEmpty()) {
                    connection.idleAtNanos = now - keepAliveDurationNs;
                    return 0;
                }
            }
        }
        return references.size();
    }

    /** The task queue the pool's cleanup is scheduled on. */
    public static final class CleanupQueue {
        private final TaskQueue queue;

        private CleanupQueue(TaskQueue queue) {
            this.queue = queue;
        }

        /** The pool emptied: drops the scheduled cleanup, as nothing is left to watch. */
        public void kick() {
            queue.cancelAll();
        }
    }
}
