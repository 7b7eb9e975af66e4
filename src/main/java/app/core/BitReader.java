package app.core;

/**
 * Reads a byte array bit by bit, most significant bit first (AppUtils.parseAudioHeader reads a
 * sync frame header through it).
 */
public final class BitReader {
    public final byte[] data;
    public int position;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public boolean readBit() {
        boolean bit = (data[position >> 3] & (0x80 >> (position & 7))) != 0;
        position++;
        return bit;
    }

    /** Up to 32 bits as an unsigned value, the first bit read being the highest. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBits(int count) {
        position += count;
    }
}
