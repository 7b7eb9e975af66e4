package app.core;

/**
 * A reusable byte buffer for one frame header (AppUtils.writeFrameHeader fills it).
 */
public final class FrameBuffer {
    public byte[] buffer = new byte[0];
    public int limit;

    /** Makes room for `size` bytes at the start, reallocating only when the buffer is smaller. */
    public void reserve(int size) {
        if (buffer.length < size) {
            buffer = new byte[size];
        }
        limit = size;
    }
}
