/*
 * Fixed-size list backed by a caller-supplied array, plus a shared empty instance. Only the first
 * length slots belong to the list, and the array is stored as given, not copied.
 */
package app.core;

import java.util.Objects;

public final class ImmutableArrayList extends ArrayIterator {
    public final transient Object[] array;
    public final transient int length;

    public static final ImmutableArrayList EMPTY;

    static {
        EMPTY = new ImmutableArrayList(0, new Object[0]);
    }

    public ImmutableArrayList(int length, Object[] elements) {
        this.array = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return array;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, so slots past length cannot be
        // reached. A null element throws NullPointerException instead of being returned.
        Objects.checkIndex(index, length);
        Object element = array[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final int endIndex() {
        return length;
    }

    @Override
    public final int copyTo(int index, Object[] dest) {
        // Copies exactly length elements into dest starting at index and returns the next free
        // slot. For example, length 3 at index 2 returns 5, and dest must have room for those
        // slots.
        System.arraycopy(array, 0, dest, index, length);
        return index + length;
    }
}
