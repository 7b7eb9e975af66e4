package app.core;

/**
 * The owner of a worker thread: the analytics that its uncaught errors go to.
 */
public final class AppContainer {
    public final Object analytics;

    public AppContainer(Object analytics) {
        this.analytics = analytics;
    }
}
