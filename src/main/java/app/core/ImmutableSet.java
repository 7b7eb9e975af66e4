package app.core;

import java.util.Iterator;
import java.util.Set;

/**
 * A read-only set whose subclasses give contains, size and iterator; listIterator views it as a
 * list, and copyIntoArray copies it into an array.
 */
public abstract class ImmutableSet extends ArrayCollection implements Set {
    @Override
    public abstract UnmodifiableIterator iterator();

    public abstract boolean isPartialView();

    public abstract int copyIntoArray(int offset, Object[] destination);

    /** The set's elements as a list, in iteration order. */
    public ArrayIterator listIterator() {
        Object[] elements = new Object[size()];
        copyIntoArray(0, elements);
        return new ImmutableArrayList(elements.length, elements);
    }

    @Override
    public final ArrayIterator createIterator() {
        return listIterator();
    }

    @Override
    public final boolean hasItems() {
        return isPartialView();
    }

    @Override
    public final int copyTo(int offset, Object[] destination) {
        return copyIntoArray(offset, destination);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Set)) {
            return false;
        }
        Set other = (Set) o;
        return other.size() == size() && containsAll(other);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Iterator it = iterator(); it.hasNext(); ) {
            Object e = it.next();
            hash += e == null ? 0 : e.hashCode();
        }
        return hash;
    }
}
