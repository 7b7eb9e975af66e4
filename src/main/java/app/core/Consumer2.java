package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity monitor: ConnectivityReceiver kind 3 re-reads the state on each connectivity
 * broadcast and tells the listener when it changed.
 */
public final class Consumer2 {
    public final Context context;
    public final ToggleListener listener;
    public boolean connected;

    public Consumer2(Context context, ToggleListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.connected = isConnected();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            // Without the network-state permission the device is taken as connected.
            return true;
        }
    }
}
