package app.core;

import android.os.Bundle;

import java.util.List;

/**
 * Gives the analytics parts their runtime and their parameter checks (getUtils).
 */
public final class AnalyticsHost extends AnalyticsHost2 {
    public final MeasurementRuntime runtime;

    public AnalyticsHost(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** Where the recorded events are kept: the runtime. */
    public final MeasurementRuntime getSessionStore() {
        return runtime;
    }

    /** The session state kept across starts. */
    public final SessionState3 getSession() {
        return runtime.persistedState();
    }

    /** The analytics log. */
    public final MeasurementLog getTracker() {
        return runtime.logger();
    }

    /** Where parameters are checked: this host. */
    public final AnalyticsHost getUtils() {
        return this;
    }

    /**
     * A copy of the parameters of an event, without those whose name is in the excluded list, and
     * without those whose name is reserved (starts with "_") unless allowed.
     */
    public final Bundle prepareParams(String eventName, Bundle params, List excluded, boolean allowReserved) {
        Bundle prepared = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                if ((excluded != null && excluded.contains(key)) || (!allowReserved && key.startsWith("_"))) {
                    continue;
                }
                prepared.putString(key, String.valueOf(params.get(key)));
            }
        }
        return prepared;
    }
}
