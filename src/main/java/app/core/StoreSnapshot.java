package app.core;

import java.util.List;

/** The event store's metrics: window, dropped events by log source, storage use, backend id. */
public final class StoreSnapshot {
    public final ConfigSnapshot window;
    public final List<EventGroup> groups;
    public final CachedValue storageMetrics;
    public final String backendId;

    public StoreSnapshot(ConfigSnapshot window, List<EventGroup> groups, CachedValue storageMetrics, String backendId) {
        this.window = window;
        this.groups = groups;
        this.storageMetrics = storageMetrics;
        this.backendId = backendId;
    }
}
