package app.core;

import java.util.ArrayList;
import java.util.List;

/** Collects the parts of a StoreSnapshot while the store is read. */
public final class StoreBuilder {
    public final List<EventGroup> groups = new ArrayList<>();
    public ConfigSnapshot configSnapshot;
    public CachedValue serverMetrics;
    public String backendId;
}
