package app.core;

/**
 * Holds the device's network type code (0 unknown, 1 offline, 2 wifi, 3-5 2G-4G, 6 cellular
 * other, 7 ethernet, 8 other, 9 5G SA, 10 5G NSA), as ConnectivityReceiver kind 5 and
 * TelephonyStateListener report it.
 */
public final class NetworkTypeTracker {
    private int networkType;

    public static void reportNetworkType(NetworkTypeTracker tracker, int networkType) {
        synchronized (tracker) {
            tracker.networkType = networkType;
        }
    }

    public synchronized int getNetworkType() {
        return networkType;
    }
}
