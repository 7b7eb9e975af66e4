package app.core;

import com.google.android.datatransport.Priority;

/** A transport context that an event is being scheduled for. */
public final class SchedulingRequest extends TransportContext {
    public SchedulingRequest(String backendName, Priority priority, byte[] extras) {
        super(backendName, priority, extras);
    }
}
