package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A logging session of a LogDispatcher; once closed, deferred entries are dropped.
 */
public final class LogSession {
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public void close() {
        closed.set(true);
    }
}
