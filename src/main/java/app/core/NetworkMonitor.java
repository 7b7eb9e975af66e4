package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. As the target of a ConnectivityReceiver
 * (kind 2) it follows the state (1 connected, DEFAULT_STATE offline) and tells its listener of
 * each change.
 */
public final class NetworkMonitor {
    public static final int DEFAULT_STATE = 0;
    private final Context context;
    private int state = DEFAULT_STATE;
    public ToggleListener listener;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int currentState() {
        return isNetworkConnected() ? 1 : DEFAULT_STATE;
    }

    public void onNetworkChanged(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (listener != null) {
            listener.setActive(state != DEFAULT_STATE);
        }
    }
}
