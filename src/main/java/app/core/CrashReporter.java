package app.core;

/**
 * Reports under the thread name given at construction, not the name of the thread that failed.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler{
    public final AppContainer owner;
    public final String threadName;

    // Hands the uncaught exception and the thread name on to the dispatcher
    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        ((AnalyticsProvider) owner.analytics).getServices().dispatcher.dispatch(e, threadName);
    }

    public CrashReporter(AppContainer container, String name) {
        this.owner = container;
        this.threadName = name;
    }


}
