package app.core;

/** The bit rate, in bits per second, that a bandwidth meter assumes before it has measured any. */
public final class SharedState {
    public final long initialBitrate;

    public SharedState(long initialBitrate) {
        this.initialBitrate = initialBitrate;
    }
}
