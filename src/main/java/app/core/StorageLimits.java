package app.core;

/** How many bytes the event store may take. */
public final class StorageLimits {
    public static final StorageLimits DEFAULT = new StorageLimits(10L * 1024 * 1024);

    public final long maxBytes;

    public StorageLimits(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
