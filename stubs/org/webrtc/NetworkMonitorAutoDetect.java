// Stand-in for WebRTC (org.webrtc): watches the device's default network and tells one callback
// of its capabilities as Android reports them.
package org.webrtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkMonitorAutoDetect {
    public interface NetworkConnectionChangeCallback {
        void networkChanged(NetworkCapabilities capabilities);
    }

    private static Context applicationContext;
    private static ConnectivityManager.NetworkCallback registered;

    /** PeerConnectionFactory.initialize gives the application context, as in WebRTC. */
    static synchronized void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static synchronized void setNetworkConnectionChangedCallback(NetworkConnectionChangeCallback callback) {
        ConnectivityManager connectivityManager = applicationContext == null ? null
                : (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        if (registered != null) {
            connectivityManager.unregisterNetworkCallback(registered);
            registered = null;
        }
        if (callback != null) {
            registered = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    callback.networkChanged(capabilities);
                }
            };
            connectivityManager.registerDefaultNetworkCallback(registered);
        }
    }
}
