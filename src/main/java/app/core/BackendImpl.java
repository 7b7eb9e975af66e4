package app.core;

import java.util.HashMap;
import java.util.Map;

/** A backend that adds its own metadata (e.g. the device's) to each event it sends. */
public final class BackendImpl implements Backend {
    public final Map<String, String> metadata;

    public BackendImpl(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    @Override
    public PreparedEvent prepare(EventRecord event) {
        Map<String, String> all = new HashMap<>(event.metadata);
        all.putAll(metadata);
        return new PreparedEvent(event.transportName, event.encodedPayload, event.timestampMs, event.uptimeMs, event.code, all);
    }
}
