package app.core;

/**
 * One step of an Aztec encoding, linked to the token before it; writeData writes its bits.
 */
public abstract class EncodingToken {
    public final EncodingToken previous;

    public EncodingToken(EncodingToken previous) {
        this.previous = previous;
    }

    public abstract void writeData(BitWriter writer, byte[] text);
}
