/*
 * Collects an event's fields through public fields and two setters; build then checks the required
 * ones and hands everything to EventRecord.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Puts an event read back from the store together. */
public final class EventBuilder {
    public Map<String, String> metadata = new HashMap<>();
    public long timestampMs;
    public long uptimeMs;
    public Integer code;
    private String transportName;
    private EncodedPayload encodedPayload;

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public void setEncodedPayload(EncodedPayload encodedPayload) {
        this.encodedPayload = encodedPayload;
    }

    public EventRecord build() {
        // Only the transport name and the payload are required; the times default to 0, code may
        // stay null, and metadata starts as an empty map.
        if (transportName == null || encodedPayload == null) {
            throw new IllegalStateException("An event needs a transport name and a payload");
        }
        return new EventRecord(transportName, encodedPayload, timestampMs, uptimeMs, code, metadata);
    }
}
