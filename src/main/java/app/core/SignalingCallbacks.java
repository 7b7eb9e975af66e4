package app.core;

/**
 * Listener contract with four argument-free callbacks for signaling state changes.
 */
public interface SignalingCallbacks {
    void onDisconnected();

    void onReady();

    void onConnecting();

    void onReset();
}
