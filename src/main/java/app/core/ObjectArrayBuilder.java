/*
 * Appends non-null objects to a growable array, with size counting the filled slots. When full,
 * the array grows by half plus one, and when copyOnWrite is set it is cloned before the write.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzah;

import java.util.Arrays;

public abstract class ObjectArrayBuilder extends zzah {
  public boolean copyOnWrite;
  public Object[] elements;
  public int size;

  public ObjectArrayBuilder() {
    Object[] initial = new Object[4];
    this.elements = initial;
    this.size = 0;
  }

  public final ObjectArrayBuilder add(Object element) {
    // A null element throws NullPointerException before any state changes.
    element.getClass();
    int minCapacity = this.size + 1;
    Object[] current = this.elements;
    int length = current.length;
    if (length < minCapacity) {
      // Example: a full 4-slot array grows to 4 + 2 + 1 = 7 slots.
      int newCapacity = length + (length >> 1) + 1;
      if (newCapacity < minCapacity) {
        int highestOneBit = Integer.highestOneBit(minCapacity - 1);
        newCapacity = highestOneBit + highestOneBit;
      }
      // overflow guard
      if (newCapacity < 0) {
        newCapacity = Integer.MAX_VALUE;
      }
      this.elements = Arrays.copyOf(current, newCapacity);
      this.copyOnWrite = false;
    } else if (this.copyOnWrite) {
      this.elements = (Object[]) current.clone();
      this.copyOnWrite = false;
    }
    Object[] target = this.elements;
    int index = this.size;
    this.size = index + 1;
    target[index] = element;
    return this;
  }
}
