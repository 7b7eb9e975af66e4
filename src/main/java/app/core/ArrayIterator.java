/*
 * Gives a read-only random-access List built entirely on two abstract accessors: subclasses supply
 * get and size, and every search, comparison, hash, copy and sublist here works through them by
 * index. The index-based mutators declared here all throw UnsupportedOperationException. The
 * ArrayCollection hooks (getBackingArray, getStart, getEnd, hasItems) forward to overridable
 * methods whose defaults report no backing array and throw for the bounds. The static factories
 * all build an ImmutableArrayList.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-only list whose subclasses give size and get. A subclass backed by an array gives it
 * through internalArray, offset and endIndex; one that views part of a larger structure says so
 * through isPartial (or isSequential).
 */
public abstract class ArrayIterator extends ArrayCollection implements List, RandomAccess, TaskResult {
    @Override
    public abstract Object get(int index);

    /** The empty list. */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);

    /** A list of one element. */
    public static ArrayIterator of(Object element) {
        return new ImmutableArrayList(1, new Object[] {element});
    }

    /** A read-only copy of the elements, in their order. */
    public static ArrayIterator copyOf(Collection elements) {
        Object[] array = new ArrayList(elements).toArray();
        return new ImmutableArrayList(array.length, array);
    }

    /** A list of the first count elements of the array, which is kept, not copied. */
    public static ArrayIterator fromArray(int count, Object[] array) {
        return new ImmutableArrayList(count, array);
    }

    /**
     * By default no backing array is exposed, so getBackingArray gives null unless a subclass
     * overrides this.
     */
    public Object[] internalArray() {
        return null;
    }

    /**
     * The default throws, so getStart fails on any subclass that does not override this; endIndex
     * below behaves the same for getEnd.
     */
    public int offset() {
        throw new UnsupportedOperationException();
    }

    public int endIndex() {
        throw new UnsupportedOperationException();
    }

    public boolean isSequential() {
        return false;
    }

    /**
     * Falls back to isSequential, so a subclass that overrides only isSequential also changes what
     * hasItems reports.
     */
    public boolean isPartial() {
        return isSequential();
    }

    @Override
    public final boolean hasItems() {
        return isPartial();
    }

    @Override
    public final Object[] getBackingArray() {
        return internalArray();
    }

    @Override
    public final int getStart() {
        return offset();
    }

    @Override
    public final int getEnd() {
        return endIndex();
    }

    @Override
    public final ArrayIterator createIterator() {
        // The list is its own iteration source; nothing is copied.
        return this;
    }

    @Override
    public int copyTo(int offset, Object[] destination) {
        // Writes every element from offset onward and returns the next free slot. For example,
        // three elements at offset 2 fill slots 2 to 4 and return 5; a destination with too little
        // room throws ArrayIndexOutOfBoundsException.
        int size = size();
        for (int i = 0; i < size; i++) {
            destination[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public int indexOf(Object o) {
        // A null argument is never found, because the search calls equals on o: indexOf(null) is
        // -1 and contains(null) is false even when the list holds null.
        if (o != null) {
            for (int i = 0; i < size(); i++) {
                if (o.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o != null) {
            // Scanning from the end means the first match found is the last occurrence.
            for (int i = size() - 1; i >= 0; i--) {
                if (o.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIteratorImpl listIterator(int index) {
        return new ListIteratorImpl(this, index);
    }

    @Override
    public List subList(int from, int to) {
        // The range is half-open: from equal to to gives an empty list. For example, on a list of
        // 4 elements, subList(1, 3) takes indexes 1 and 2.
        if (from < 0 || to > size() || from > to) {
            throw new IndexOutOfBoundsException();
        }
        // Unlike a usual List.subList, this copies the range into a new ImmutableArrayList instead
        // of returning a view.
        Object[] part = new Object[to - from];
        for (int i = from; i < to; i++) {
            part[i - from] = get(i);
        }
        return new ImmutableArrayList(part.length, part);
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        List other = (List) o;
        if (other.size() != size()) {
            return false;
        }
        // Compares element by element and treats null as equal to null, so this list equals any
        // List holding the same elements in the same order.
        for (int i = 0; i < size(); i++) {
            Object a = get(i);
            Object b = other.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the List.hashCode formula, so it agrees with other List classes that are equal to
        // this list.
        int hash = 1;
        for (int i = 0; i < size(); i++) {
            Object e = get(i);
            hash = 31 * hash + (e == null ? 0 : e.hashCode());
        }
        return hash;
    }
}
