package app.core;

import android.os.Bundle;

/**
 * Hands the events that the app logs to the analytics runtime.
 */
public class EventDispatcher2 {
    public final AnalyticsHost host;
    public final MeasurementRuntime runtime;

    public EventDispatcher2(AnalyticsHost host) {
        this.host = host;
        this.runtime = host.runtime;
    }

    /**
     * Resets the session at timestamp: it counts as active from then on, and when startNewSession
     * the next activity starts a new one.
     */
    public final void resetSession(long timestamp, boolean startNewSession) {
        runtime.logger().verbose.log("Resetting analytics session");
        runtime.persistedState().sessionTimestamp.setValue(timestamp);
        runtime.persistedState().startNewSession.set(startNewSession);
    }

    public final void dispatchEvent(long timestamp, Object params, String origin, String name) {
        runtime.events().logEvent(origin, name, (Bundle) params, timestamp);
    }
}
