package app.core;

/**
 * Run when the trust-circle screen finds no device id: the session is gone, and refreshTrustCircle
 * sends the user back to sign-in. Posted as a Runnable to the screen's executor.
 */
public interface TrustCircleListener extends Runnable {
    void refreshTrustCircle();

    @Override
    default void run() {
        refreshTrustCircle();
    }
}
