package app.core;

import java.util.Map;

/** An event as its backend has prepared it for sending. */
public final class PreparedEvent extends EventRecord {
    public PreparedEvent(String transportName, EncodedPayload encodedPayload, long timestampMs, long uptimeMs, Integer code, Map<String, String> metadata) {
        super(transportName, encodedPayload, timestampMs, uptimeMs, code, metadata);
    }
}
