/*
 * Records every logging call as a LogEvent on the shared queue instead of writing it, tagging each
 * with the wrapped logger's name. log() enqueues an already-built event unchanged.
 */
package app.core;

import android.util.Log;

import java.util.Queue;

/**
 * Stands in for a named logger until its real one is set: every call is kept as a LogEvent in the
 * queue, to be replayed then.
 */
public final class RecordingLogger implements Logger {
    public final NamedLogger logger;
    public final Queue eventQueue;

    public RecordingLogger(NamedLogger logger, Queue eventQueue) {
        this.logger = logger;
        this.eventQueue = eventQueue;
    }

    private void record(int level, String message, Object arg, Throwable t) {
        eventQueue.add(new LogEvent(level, logger.getName(), message, arg, t));
    }

    @Override
    public String getName() {
        return logger.getName();
    }

    @Override
    public boolean isEnabled() {
        // Always true, so callers that check it first still hand every message over to be queued.
        return true;
    }

    @Override
    public void logWithLevel(Integer level, String message, Object arg) {
        // The Integer level is unboxed, so a null level throws NullPointerException before
        // anything is queued.
        record(level, message, arg, null);
    }

    @Override
    public void info(String message) {
        record(Log.INFO, message, null, null);
    }

    @Override
    public void error(String message, Throwable t) {
        record(Log.ERROR, message, null, t);
    }

    @Override
    public void warn(String message) {
        record(Log.WARN, message, null, null);
    }

    @Override
    public void trace(Object arg, String message) {
        // Trace calls are kept at Log.VERBOSE, along with their argument.
        record(Log.VERBOSE, message, arg, null);
    }

    @Override
    public void log(LogEvent event) {
        eventQueue.add(event);
    }
}
