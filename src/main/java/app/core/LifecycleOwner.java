package app.core;

/**
 * A component (activity, service) with a lifecycle that observers can follow.
 */
public interface LifecycleOwner {
    SessionCallback getLifecycle();
}
