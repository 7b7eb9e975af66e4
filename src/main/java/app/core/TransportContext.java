package app.core;

import com.google.android.datatransport.Priority;

/** Where transport events go: a backend, their priority and the backend's extras. */
public class TransportContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
