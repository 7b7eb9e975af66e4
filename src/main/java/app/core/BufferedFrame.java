package app.core;

/**
 * A pre-roll frame kept from before a detection: NV21 pixels, size and rotation, and the time it
 * was captured.
 */
public final class BufferedFrame {
    public final long timestamp;
    public final int width;
    public final int height;
    public final int rotation;
    public final byte[] data;

    public BufferedFrame(long timestamp, int width, int height, int rotation, byte[] data) {
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.data = data;
    }
}
