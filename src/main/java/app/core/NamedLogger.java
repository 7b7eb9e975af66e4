/*
 * Forwards every logging call to whichever logger getDelegate resolves at the time of the call, so
 * the logger switches targets once delegate is assigned. Until then it uses the no-op logger if
 * useNop is set, or a RecordingLogger built with eventQueue. Equality and hash use only the name.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class NamedLogger implements Logger {
    public final String name;
    /**
     * Volatile so that a delegate assigned on one thread is seen by logging calls on another.
     */
    public volatile Logger delegate;
    public Queue eventQueue;
    public final boolean useNop;
    public Boolean hasLogMethod;
    public Method logMethod;
    public RecordingLogger fallbackLogger;

    public NamedLogger(String name, LinkedBlockingQueue eventQueue, boolean useNop) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.useNop = useNop;
    }

    /**
     * Return the name of this <code>Logger</code> instance.
     *
     * @return name of this logger instance
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public void logWithLevel(Integer level, String message, Object arg) {

        getDelegate().logWithLevel(level, message, arg);
    }

    @Override
    public void info(String message) {
        getDelegate().info(message);
    }

    @Override
    public void error(String msg, Throwable t) {
        getDelegate().error(msg, t);
    }

    @Override
    public void warn(String msg) {
        getDelegate().warn(msg);
    }

    @Override
    public void trace(Object trace, String msg) {
        getDelegate().trace(trace, msg);
    }

    public Logger getDelegate() {
        if (delegate != null) {
            return delegate;
        }
        if (useNop) {
            return NopLogger.INSTANCE;
        }
        // The RecordingLogger is created on first need, with this logger and eventQueue, and
        // reused afterwards.
        if (fallbackLogger == null) {
            fallbackLogger = new RecordingLogger(this, eventQueue);
        }
        return fallbackLogger;
    }

    public boolean checkLogMethod() {
        // Checks once whether the delegate's class has a public log(WebSocketProtocolException)
        // method and caches both the answer and the Method. delegate must be non-null here, and
        // the cached answer is kept even if delegate later changes.
        if (hasLogMethod == null) {
            try {
                Class targetClass = delegate.getClass();
                String methodName = "log";
                Class paramType = WebSocketProtocolException.class;
                Class[] parameterTypes = new Class[]{paramType};
                logMethod = targetClass.getMethod(methodName, parameterTypes);
                hasLogMethod = Boolean.TRUE;
            } catch (NoSuchMethodException e) {
                hasLogMethod = Boolean.FALSE;
            }
        }
        return hasLogMethod;
    }

    @Override
    public void log(LogEvent event) {
        getDelegate().log(event);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NamedLogger logger = (NamedLogger) o;
        return name.equals(logger.name);
    }
}
