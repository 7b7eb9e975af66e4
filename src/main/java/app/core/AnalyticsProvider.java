package app.core;

import android.util.Log;

/**
 * Analytics as its worker threads see it: its services, whose dispatcher logs what went wrong.
 */
public final class AnalyticsProvider {
    public final AnalyticsProvider dispatcher = this;

    public final AnalyticsProvider getServices() {
        return this;
    }

    public final void dispatch(Throwable error, String threadName) {
        Log.e("Analytics", "Uncaught exception in " + threadName, error);
    }
}
