/*
 * Writes a run of bytes from a shared array, given by a start offset and a count, into a bit
 * stream with length headers, and prints the run as its inclusive index range.
 */
package app.core;

public final class IntRangeEncoder extends EncodingToken {

    public final int start;
    public final int count;

    public IntRangeEncoder(EncodingToken hv, int start, int count) {
        super(hv);
        this.start = start;
        this.count = count;
    }

    // A shift header precedes the first byte, and again byte 31 when the run fits in two 5-bit length headers.
    @Override
    public void writeData(BitWriter b, byte[] binary) {
        for (int i = 0; i < this.count; i++) {
            // For count 40, index 0 writes 31 and then 31 in 5 bits, and index 31 writes 31 and
            // then 9. For count 100, index 0 writes 31 and then 69 in 16 bits, with no second
            // header.
            if (i == 0 || (i == 31 && count <= 31+31)) {
                b.writeBits(31, 5);
                if (count > 31+31) {
                    b.writeBits(count-31, 16);
                } else if (i == 0) {
                    b.writeBits(Math.min(count, 31), 5);
                } else {
                    b.writeBits(count - 31, 5);
                }
            }
            // A count of 0 skips the loop and writes nothing at all.
            b.writeBits(binary[this.start + i], 8);
        }
    }

    @Override
    public String toString() {
        // For start 4 and count 3 this gives "<4::6>".
        return CodeUtils.newBuilderWith("<").append(this.start).append( "::").append(
                this.start + this.count - 1).append('>').toString();
    }
}
