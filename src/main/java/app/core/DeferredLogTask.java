package app.core;

import java.util.concurrent.Callable;

/**
 * Callable that writes a log entry unless the dispatcher's session is closed.
 */
public final class DeferredLogTask implements Callable {
    
    public final LogDispatcher dispatcher;
    public final long timestamp;
    public final String message;
    
    /**
     * Creates a new deferred log task
     */
    public DeferredLogTask(LogDispatcher dispatcher, long timestamp, String message) {
        this.dispatcher = dispatcher;
        this.timestamp = timestamp;
        this.message = message;
    }
    
    @Override
    public final Object call() {
        // Reads the session once, so the null check and the closed flag refer to the same object.
        LogSession session = this.dispatcher.session;
        boolean closed;
        // With no session attached, the entry is still written; only a closed session suppresses
        // it.
        if (session == null) {
            closed = false;
        } else {
            closed = session.closed.get();
        }
        if (!closed) {
            this.dispatcher.writer.writeToLog(this.timestamp, this.message);
            return null;
        }
        return null;
    }
}
