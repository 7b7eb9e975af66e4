/*
 * A Logger that reports itself disabled and discards every message, error, trace and event handed
 * to it.
 */
package app.core;

/**
 * A logger that drops everything.
 */
public final class NopLogger implements Logger {
    /**
     * The one shared instance.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    /**
     * The private constructor keeps INSTANCE the only logger of this type.
     */
    private NopLogger() {
    }

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void logWithLevel(Integer level, String message, Object arg) {
    }

    @Override
    public void info(String message) {
    }

    @Override
    public void error(String message, Throwable t) {
    }

    @Override
    public void warn(String message) {
    }

    @Override
    public void trace(Object arg, String message) {
    }

    @Override
    public void log(LogEvent event) {
    }
}
