// Stand-in for OkHttp's RealConnection as the app's copy ConnectionTask2 (the connection pool's
// cleanup, state 0) reads and writes it: its socket, the calls that hold it, since when it is idle,
// and whether it takes new exchanges. OkHttp's own class keeps the idle time private.
package app.core;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class PooledConnection {
    public final Socket socket;
    /** The calls carried on this connection; a cleared reference is a call that was never closed. */
    public final List<Reference<?>> allocations = new ArrayList<>();
    /** When the last call let go of it; Long.MAX_VALUE while it has never been idle. */
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
