package app.core;

import android.database.ContentObserver;

/**
 * Watches the Gservices settings: each change starts a new generation, so values read in an older
 * generation are known to be stale.
 */
public final class ContentObserverCache extends ContentObserver {
    public static volatile int generation;
    public final int kind;

    public ContentObserverCache(int kind, int unused) {
        super(null);
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        generation++;
    }
}
