package app.core;

import com.google.zxing.common.BitArray;

/**
 * The bit stream an Aztec encoding's tokens write into, kept in zxing's BitArray.
 */
public final class BitWriter {
    public final BitArray bits;

    public BitWriter(BitArray bits) {
        this.bits = bits;
    }

    /**
     * Appends the numBits lowest bits of value, most significant first.
     */
    public void writeBits(int value, int numBits) {
        bits.appendBits(value, numBits);
    }
}
