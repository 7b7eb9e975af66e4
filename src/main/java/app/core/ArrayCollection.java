/*
 * Provides a read-only Collection over array-held elements: every mutator throws
 * UnsupportedOperationException, and subclasses supply size, contains, iteration and copyTo.
 * toArray fills the caller's array through copyTo, or copies a range of the subclass's backing
 * array when that array must be replaced.
 */
package app.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

public abstract class ArrayCollection extends AbstractCollection implements Serializable {
    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object o);

    public abstract ArrayIterator createIterator();

    /**
     * The default throws, so a subclass whose getBackingArray returns non-null must override both
     * getEnd and getStart.
     */
    public int getEnd() {
        throw new UnsupportedOperationException();
    }

    public Object[] getBackingArray() {
        return null;
    }

    public abstract boolean hasItems();

    public int getStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // With a zero-length Object[] the array path is taken: an empty collection gets back
        // EMPTY_ARRAY itself, and a non-empty one gets a new Object[] of exactly its size.
        return this.toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        if (array == null) {
            throw new NullPointerException();
        }
        int size = this.size();
        // For example, with size 3 a length-2 array is replaced by a new length-3 array of the
        // same component type, and a length-5 array is kept with index 3 set to null.
        if (array.length < size) {
            // Copy straight from the backing array when one is available.
            Object[] ret = this.getBackingArray();
            if (ret != null) {
                // Copies backing elements from index getStart up to getEnd, exclusive, into an
                // array of the caller's array type.
                return Arrays.copyOfRange(ret, this.getStart(), this.getEnd(), array.getClass());
            }
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        } else if (array.length > size) {
            array[size] = null;
        }
        this.copyTo(0, array);
        return array;
    }

    public abstract int copyTo(int offset, Object[] destination);

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    public static final Object[] EMPTY_ARRAY;

    static {
        EMPTY_ARRAY = new Object[0];
    }
}
