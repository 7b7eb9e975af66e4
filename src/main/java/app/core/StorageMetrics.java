package app.core;

/** The bytes the event store uses, and how many it may use. */
public final class StorageMetrics {
    public final long usedBytes;
    public final long maxBytes;

    public StorageMetrics(long usedBytes, long maxBytes) {
        this.usedBytes = usedBytes;
        this.maxBytes = maxBytes;
    }
}
