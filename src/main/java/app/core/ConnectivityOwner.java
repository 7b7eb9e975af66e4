package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi of the camera awake while its video service runs, so viewers can still reach it
 * with the screen off.
 */
public final class ConnectivityOwner {
    public final WifiManager.WifiLock wifiLock;

    public ConnectivityOwner(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifi == null ? null : wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "camapp:streaming");
        if (wifiLock != null) {
            wifiLock.setReferenceCounted(false);
        }
    }

    public final synchronized void startMonitoring() {
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public final synchronized void stopMonitoring() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
