package app.core;

import android.os.Handler;

/**
 * Re-checks what depends on the network (check) on its handler's thread whenever the connectivity
 * changes (ConnectivityReceiver kind 4, then ActionRunner 4).
 */
public final class RefreshHolder {
    public final Handler handler;
    public final Runnable check;

    public RefreshHolder(Handler handler, Runnable check) {
        this.handler = handler;
        this.check = check;
    }

    public void refresh() {
        check.run();
    }
}
