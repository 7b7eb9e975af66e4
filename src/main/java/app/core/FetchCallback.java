package app.core;

/**
 * One method, which receives the source and the lifecycle event.
 */
public interface FetchCallback extends EmptyMarkerA {
    void registerListener(y71 source, LifecycleEvent event);
}
