package app.core;

/** The time window that dropped-event counts cover: since the last metrics upload, until now. */
public final class ConfigSnapshot {
    public final long startMs;
    public final long endMs;

    public ConfigSnapshot(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
