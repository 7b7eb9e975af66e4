package app.core;

/**
 * The values a protocol-message decoder hands back from one read: an int, a long and an object,
 * beside the position it returns.
 */
public final class DecoderState {
    public int int1;
    public long long1;
    public Object object1;
}
