package app.core;

/**
 * Told the app server's answer to the device's authorization check (AuthCallback2 1): whether the
 * signed-in account may still use this device.
 */
public interface AuthStateListener {
    void onAuthorized();

    void onUnauthorized();
}
