/*
 * A MemoryAccessor built on sun.misc.Unsafe that reads and writes primitives at an offset within a
 * target object. Byte and boolean access goes to UnsafeAccess helpers, chosen by IS_BIG_ENDIAN.
 * Float and double access converts bits through the inherited int and long accessors.
 * Address-based operations throw UnsupportedOperationException. In every method the variant-0
 * branch and the default branch run the same code, so results do not depend on variant.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
  public final int variant;

  public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
    super(unsafe, 3);
    this.variant = variant;
  }

  @Override
  public byte getByteAt(long address) {
    switch (variant) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public void copyMemory(
      long address, byte[] dest, long count) {
    switch (variant) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public byte getByte(long offset, Object target) {
    switch (variant)
    {
      case 0:
        // IS_BIG_ENDIAN picks which UnsafeAccess helper reads the single byte at offset within
        // target.
        return UnsafeAccess.IS_BIG_ENDIAN
            ? UnsafeAccess.getByteBigEndian(offset, target)
            : UnsafeAccess.getByteLittleEndian(offset, target);
      default:
          return UnsafeAccess.IS_BIG_ENDIAN
              ? UnsafeAccess.getByteBigEndian(offset, target)
              : UnsafeAccess.getByteLittleEndian(offset, target);
    }
  }

  @Override
  public void putByte(Object target, long offset, byte value) {
    switch (variant) {
      case 0:
        if (UnsafeAccess.IS_BIG_ENDIAN) {
          UnsafeAccess.putByteBigEndian(target, offset, value);
        } else {
          UnsafeAccess.putByteLittleEndian(target, offset, value);
        }
        break;
      default:
          if (UnsafeAccess.IS_BIG_ENDIAN) {
            UnsafeAccess.putByteBigEndian(target, offset, value);
          } else {
            UnsafeAccess.putByteLittleEndian(target, offset, value);
          }
          break;
    }
  }

  /**
   * Stores true as byte 1 and false as byte 0, through the same endian-selected writers that
   * putByte uses.
   */
  @Override
  public void putBoolean(Object target, long offset, boolean value) {
    switch (variant) {
      case 0:
        if (UnsafeAccess.IS_BIG_ENDIAN) {
          UnsafeAccess.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
          UnsafeAccess.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
        break;
      default:
          if (UnsafeAccess.IS_BIG_ENDIAN) {
            UnsafeAccess.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
          } else {
            UnsafeAccess.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
          }
          break;
    }
  }

  /**
   * Any nonzero byte reads as true, so a byte of 2 stored with putByte still yields true.
   */
  @Override
  public boolean getBoolean(long offset, Object target) {
    switch (variant) {
      case 0:
        return (UnsafeAccess.IS_BIG_ENDIAN
            ? UnsafeAccess.getByteBigEndian(offset, target)
            : UnsafeAccess.getByteLittleEndian(offset, target))
            != 0;
      default:
          return (UnsafeAccess.IS_BIG_ENDIAN
              ? UnsafeAccess.getByteBigEndian(offset, target)
              : UnsafeAccess.getByteLittleEndian(offset, target))
              != 0;
    }
  }

  /**
   * Reinterprets the 32 bits from the inherited getInt as a float; for example, bits 0x3F800000
   * give 1.0f.
   */
  @Override
  public float getFloat(long offset, Object target) {
    switch (variant) {
      case 0:
        return Float.intBitsToFloat(getInt(offset, target));
      default:
          return Float.intBitsToFloat(getInt(offset, target));
    }
  }

  @Override
  public void putFloat(Object target, long offset, float value) {
    switch (variant) {
      case 0:
        // The inherited putInt takes the value first, then offset and target, an order unlike
        // putLong in putDouble.
        putInt(Float.floatToIntBits(value), offset, target);
        break;
      default:
          putInt(Float.floatToIntBits(value), offset, target);
          break;
    }
  }

  /**
   * Reads 64 bits through getLong and reinterprets them as a double. putDouble writes with
   * doubleToLongBits, which collapses every NaN to one canonical bit pattern.
   */
  @Override
  public double getDouble(long offset, Object target) {
    switch (variant) {
      case 0:
        return Double.longBitsToDouble(getLong(offset, target));
      default:
          return Double.longBitsToDouble(getLong(offset, target));
    }
  }

  @Override
  public void putDouble(Object target, long offset, double value) {
    switch (variant) {
      case 0:
        putLong(target, offset, Double.doubleToLongBits(value));
        break;
      default:
          putLong(target, offset, Double.doubleToLongBits(value));
          break;
    }
  }

  /**
   * Reports raw-address access as unavailable, consistent with getByteAt and copyMemory always
   * throwing.
   */
  @Override
  public boolean supportsByteBufferAccess() {
    return false;
  }
}
