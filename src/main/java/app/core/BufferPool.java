package app.core;

import java.util.ArrayDeque;

/** Lends the copy buffers of the video downloads; a closed pool lends no more. */
public final class BufferPool {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();
    private boolean closed;

    public final synchronized byte[] acquire() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        byte[] buffer = free.poll();
        return buffer != null ? buffer : new byte[64 * 1024];
    }

    public final synchronized void release(byte[] buffer) {
        if (!closed) {
            free.push(buffer);
        }
    }

    public final synchronized void close() throws FileLoadException {
        closed = true;
        free.clear();
    }
}
