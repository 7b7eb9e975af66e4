/*
 * Static helpers over sun.misc.Unsafe for fields addressed by raw offset. Byte access never
 * touches a lone byte: it loads the aligned 4-byte word that holds the byte and shifts it, and a
 * write masks that byte's bits and stores the whole word back.
 */
package app.core;

import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Reads and writes object fields at raw field offsets through sun.misc.Unsafe. A single byte is
 * read and written through the aligned int that holds it, in the machine's byte order.
 */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE = lookUp();
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private UnsafeAccess() {
    }

    /**
     * Returns null when access to Unsafe is refused, leaving UNSAFE null.
     */
    private static Unsafe lookUp() {
        try {
            return UnsafeAccessor.getUnsafe();
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    public static byte getByteBigEndian(long offset, Object target) {
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> bigEndianShift(offset));
    }

    public static byte getByteLittleEndian(long offset, Object target) {
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> littleEndianShift(offset));
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        putByteAt(target, offset, value, bigEndianShift(offset));
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        putByteAt(target, offset, value, littleEndianShift(offset));
    }

    /**
     * For example, offset 5 lies in the word at 4. This shift is 16 bits while littleEndianShift
     * gives 8, so the byte's place in the word is counted from opposite ends.
     */
    private static int bigEndianShift(long offset) {
        return (int) ((~offset & 3) << 3);
    }

    private static int littleEndianShift(long offset) {
        return (int) ((offset & 3) << 3);
    }

    private static void putByteAt(Object target, long offset, byte value, int shift) {
        long aligned = offset & ~3L;
        int word = UNSAFE.getInt(target, aligned);
        // Clears only the target byte's bits and ORs in the value masked to 0xFF, so a negative
        // byte's sign extension cannot spill into its neighbours.
        UNSAFE.putInt(target, aligned, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }
}
