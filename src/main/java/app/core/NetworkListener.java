package app.core;

/** Told by NetworkStateReceiver whether the device is online after a connectivity change. */
public interface NetworkListener {
    void onConnected();

    void onDisconnected();
}
