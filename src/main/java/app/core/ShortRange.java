/*
 * Token holding a value and a bit width; it is written to a BitWriter and printed as a zero-padded
 * binary string.
 */
package app.core;

public final class ShortRange extends EncodingToken {
    public final short lowBits;
    public final short highBits;

    public ShortRange(EncodingToken base, int low, int high) {
        super(base);
        lowBits = (short) low;
        highBits = (short) high;
    }

    @Override
    public final String toString() {
        // Sets a leading marker bit so leading zeros survive, then strips it
        int code = (1 << highBits) | (lowBits & ((1 << highBits) - 1)) | (1 << highBits);
        String bin = Integer.toBinaryString(code);
        return "<" + bin.substring(1) + ">";
    }

    @Override
    public final void writeData(BitWriter writer, byte[] buffer) {
        writer.writeBits(lowBits, highBits);
    }
}
