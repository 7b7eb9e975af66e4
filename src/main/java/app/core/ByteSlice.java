/*
 * Pairs a byte array with a length; the array reference is stored uncopied.
 */
package app.core;

public final class ByteSlice {
  public final byte[] data;
  public final int length;

  public ByteSlice(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }
}
