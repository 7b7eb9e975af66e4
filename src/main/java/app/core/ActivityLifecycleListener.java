package app.core;

/**
 * Told when the sign-out that ActionRunner 19 runs has finished.
 */
public interface ActivityLifecycleListener {
    void onSignedOut();
}
