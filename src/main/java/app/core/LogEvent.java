package app.core;

/**
 * One logging call kept for later: its level (android.util.Log's numbers), logger, message,
 * argument, error and time.
 */
public final class LogEvent {
    public final int level;
    public final String loggerName;
    public final String message;
    public final Object arg;
    public final Throwable throwable;
    public final long timeStamp = System.currentTimeMillis();

    public LogEvent(int level, String loggerName, String message, Object arg, Throwable throwable) {
        this.level = level;
        this.loggerName = loggerName;
        this.message = message;
        this.arg = arg;
        this.throwable = throwable;
    }
}
