package app.core;

import android.os.Bundle;

/**
 * Hands the events that the app logs to the analytics runtime.
 */
public class EventDispatcher2 {
    public final MeasurementRuntime runtime;

    public EventDispatcher2(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public final void dispatchEvent(long timestamp, Object params, String origin, String name) {
        runtime.events().logEvent(origin, name, (Bundle) params, timestamp);
    }
}
