/*
 * Holds one transport event as EventBuilder.build assembles it, with every field fixed once
 * constructed.
 */
package app.core;

import java.util.Map;

/** A transport event: its name, payload, times, optional code and metadata. */
public class EventRecord {
    public final String transportName;
    public final EncodedPayload encodedPayload;
    public final long timestampMs;
    public final long uptimeMs;
    public final Integer code;
    public final Map<String, String> metadata;

    /**
     * code may be null when the event has none; metadata keeps the very map the caller passed, so
     * later changes to that map show here.
     */
    public EventRecord(String transportName, EncodedPayload encodedPayload, long timestampMs, long uptimeMs, Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.encodedPayload = encodedPayload;
        this.timestampMs = timestampMs;
        this.uptimeMs = uptimeMs;
        this.code = code;
        this.metadata = metadata;
    }
}
