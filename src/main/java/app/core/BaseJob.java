package app.core;

/**
 * The base of a decoder's input and output buffers: the flags (end of stream, key frame, ...)
 * that travel with the data. clear() readies the buffer for its next use.
 */
public abstract class BaseJob {
    public int flags;

    public void clear() {
        flags = 0;
    }
}
