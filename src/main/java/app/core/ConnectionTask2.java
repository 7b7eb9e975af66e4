/*
 * Runs one of two repeating OkHttp tasks, chosen by the state set in the constructor that was
 * used: pool cleanup (state 0) or a WebSocket writer loop (state 1). Each call to runOnce does one
 * pass and returns the delay before the next pass: 0 means run again at once, -1 means stop. The
 * cleanup pass scans the pool's connections, locking each one while it counts its allocations. It
 * then evicts the longest idle connection or computes how long to wait until that connection
 * expires.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okhttp3.internal.concurrent.Task;

public final class ConnectionTask2 extends Task {
    public final int state;
    /**
     * Holds the HttpConnectionPool in state 0 and the WebSocketSession in state 1; runOnce casts
     * it to match.
     */
    public final Object owner;

    public ConnectionTask2(HttpConnectionPool connectionPool, String str) {
        super(str, true);
        this.state = 0;
        this.owner = connectionPool;
    }

    // State 0 cleans the connection pool, evicting the longest idle connection when limits are exceeded;
    // returns the nanos until the next run, or -1 when nothing remains to watch.
    @Override
    public final long runOnce() {
        int i = this.state;
        PooledConnection longestIdleConnection = null;
        switch (i) {
            case 0: {
                HttpConnectionPool realConnectionPool = (HttpConnectionPool) this.owner;
                long nanoTime = System.nanoTime();
                // Starting at Long.MIN_VALUE means the first idle connection always becomes the
                // longest idle one.
                long idleDurationNanos = Long.MIN_VALUE;
                int idleConnectionCount = 0;
                int inUseConnectionCount = 0;
                for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) realConnectionPool.connections) {
                    Intrinsics.checkNotNullExpressionValue(connection, "connection");
                    synchronized (connection) {
                        // A positive allocation count marks the connection as in use; otherwise it
                        // is a candidate for eviction.
                        if (realConnectionPool.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                            inUseConnectionCount++;
                        } else {
                            idleConnectionCount++;
                            long idleDurationNanos2 = nanoTime - connection.idleAtNanos;
                            if (idleDurationNanos2 > idleDurationNanos) {
                                idleDurationNanos = idleDurationNanos2;
                                longestIdleConnection = connection;
                            }
                        }
                    }
                }
                long waitNanos = realConnectionPool.keepAliveDurationNs;
                if (idleDurationNanos < waitNanos && idleConnectionCount <= realConnectionPool.maxIdleConnections) {
                    // With keep-alive 5 minutes and the longest idle at 2 minutes, the pass
                    // returns 3 minutes, when that connection expires. With only busy connections
                    // it waits the full keep-alive, and with no connections it returns -1.
                    if (idleConnectionCount > 0) { waitNanos -= idleDurationNanos; } else if (inUseConnectionCount <= 0) { waitNanos = -1L; }
                } else {
                    // This branch runs only when a connection has been idle too long or idle
                    // connections exceed the limit, so an idle one was found.
                    Intrinsics.checkNotNull(longestIdleConnection);
                    evict: {
                        synchronized (longestIdleConnection) {
                            if (!longestIdleConnection.allocations.isEmpty()) break evict;
                            // Checking again under the lock catches a connection that was reused
                            // after the scan: new allocations or a changed idleAtNanos cancel the
                            // eviction.
                            if (longestIdleConnection.idleAtNanos + idleDurationNanos != nanoTime) break evict;
                            longestIdleConnection.noNewExchanges = true;
                            realConnectionPool.connections.remove(longestIdleConnection);
                        }
                        // The socket is closed after the lock is released.
                        Socket socket = longestIdleConnection.socket;
                        Intrinsics.checkNotNull(socket);
                        Util.closeQuietly(socket);
                        if (realConnectionPool.connections.isEmpty()) { realConnectionPool.cleanupQueue.kick(); }
                    }
                    // Returning 0 reruns cleanup at once, whether or not this pass evicted
                    // anything, until the pool is within its limits.
                    waitNanos = 0L;
                }
                return waitNanos;
            }
            default:
                try {
                    // The loop repeats while isOpen returns true, stops on false, and on
                    // IOException stops after passing the exception to fail.
                    if (((WebSocketSession) this.owner).isOpen()) { return 0; }
                } catch (IOException th) { ((WebSocketSession) this.owner).fail(th, null); }
                return -1;
        }
    }

    public ConnectionTask2(WebSocketSession session) {
        // The task name is the session name followed by " writer".
        super(session.name + " writer", true);
        this.state = 1;
        Intrinsics.checkNotNullParameter(session, "this$0");
        this.owner = session;
    }
}
