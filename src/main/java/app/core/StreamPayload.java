package app.core;

/**
 * What media a load brings: its track format, why that track was selected (position), its track
 * type (mode) and its time range.
 */
public final class StreamPayload {
    public final AudioFormat2 format;
    public final int position;
    public final int mode;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public StreamPayload(AudioFormat2 format, int position, int mode, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.format = format;
        this.position = position;
        this.mode = mode;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
