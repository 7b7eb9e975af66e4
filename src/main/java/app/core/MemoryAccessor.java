package app.core;

import sun.misc.Unsafe;

/**
 * Reads and writes object fields at raw offsets through sun.misc.Unsafe (the base of
 * UnsafeMemoryAccessor, which adds the byte, boolean, float and double forms). Ints and longs go
 * straight to Unsafe; raw addresses are left to the subclass.
 */
public abstract class MemoryAccessor {
    public final Unsafe unsafe;
    public final int kind;

    public MemoryAccessor(Unsafe unsafe, int kind) {
        this.unsafe = unsafe;
        this.kind = kind;
    }

    public int getInt(long offset, Object target) {
        return unsafe.getInt(target, offset);
    }

    public void putInt(int value, long offset, Object target) {
        unsafe.putInt(target, offset, value);
    }

    public long getLong(long offset, Object target) {
        return unsafe.getLong(target, offset);
    }

    public void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public abstract byte getByteAt(long address);

    public abstract void copyMemory(long address, byte[] dest, long count);

    public abstract byte getByte(long offset, Object target);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract boolean getBoolean(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract float getFloat(long offset, Object target);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDouble(long offset, Object target);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract boolean supportsByteBufferAccess();
}
