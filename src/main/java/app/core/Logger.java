package app.core;

/**
 * A named logger, in the shape the app's logging facade keeps: levels, plain messages, and whole
 * events.
 */
public interface Logger {
    String getName();

    boolean isEnabled();

    void logWithLevel(Integer level, String message, Object arg);

    void info(String message);

    void error(String message, Throwable t);

    void warn(String message);

    void trace(Object arg, String message);

    void log(LogEvent event);
}
