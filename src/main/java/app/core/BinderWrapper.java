package app.core;

import android.os.IBinder;

/**
 * A remote messenger reached through the IMessengerCompat binder interface (a kind-27 MultiHolder
 * keeps it for such a binder): it holds the binder; nothing in the app sends through it.
 */
public final class BinderWrapper {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }
}
