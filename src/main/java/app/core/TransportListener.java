package app.core;

import java.io.IOException;

/**
 * Stream callbacks. Every one except onHeadersReceived receives a StreamInfo, and onTransportError
 * also receives the IOException and a boolean flag.
 */
public interface TransportListener {
    void onDataReceived(int i, CacheKey cacheKey, StreamInfo streamInfo, StreamPayload payload);

    void onHeadersReceived(int i, CacheKey cacheKey, StreamPayload payload);

    void onStreamClosed(int i, CacheKey cacheKey, StreamInfo streamInfo, StreamPayload payload);

    void onStreamOpened(int i, CacheKey cacheKey, StreamInfo streamInfo, StreamPayload payload);

    void onTransportError(int i, CacheKey cacheKey, StreamInfo streamInfo, StreamPayload payload, IOException iOException, boolean z);

    /** A change of the media a window's period loads (format or discarded range); ignored unless overridden. */
    default void onMediaEvent(int windowIndex, CacheKey mediaPeriodId, StreamPayload mediaLoadData) {
    }
}
