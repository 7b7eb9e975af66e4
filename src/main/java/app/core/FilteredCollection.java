/*
 * Presents the elements of a collection that pass a predicate without copying them. Every query
 * asks the underlying collection and applies the predicate afresh, so a change on either side
 * shows at once. The iterator looks one matching element ahead, and size counts the matches in a
 * full pass.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A live view of the elements of a set that pass a predicate (AppUtils.filterSortedSet makes it;
 * FilteredSortedSet adds the sorted views). Reads and removals go through to the underlying set;
 * adding an element the predicate rejects throws IllegalArgumentException.
 */
public class FilteredCollection extends AbstractCollection implements Set {
    public final Collection unfiltered;
    public final FilterPredicate predicate;

    public FilteredCollection(Collection unfiltered, FilterPredicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        final Iterator source = unfiltered.iterator();
        return new Iterator() {
            Object next;
            boolean ready;

            @Override
            public boolean hasNext() {
                // Skips rejected elements and caches the first match; the ready flag keeps
                // repeated hasNext calls from consuming more elements.
                while (!ready && source.hasNext()) {
                    Object candidate = source.next();
                    if (predicate.apply(candidate)) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready lets the next hasNext fetch a new match.
                ready = false;
                return next;
            }

            @Override
            public void remove() {
                source.remove();
            }
        };
    }

    @Override
    public int size() {
        // This is linear in the underlying size, since no count is stored.
        int size = 0;
        for (Object element : unfiltered) {
            if (predicate.apply(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public boolean contains(Object element) {
        try {
            return unfiltered.contains(element) && predicate.apply(element);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public boolean add(Object element) {
        if (!predicate.apply(element)) {
            throw new IllegalArgumentException("element does not pass the filter");
        }
        // Returns the underlying add's result, so adding a duplicate returns false.
        return unfiltered.add(element);
    }

    @Override
    public boolean remove(Object element) {
        // Checking contains first leaves elements the predicate rejects in the underlying
        // collection.
        return contains(element) && unfiltered.remove(element);
    }

    @Override
    public boolean equals(Object other) {
        return AppUtils.setEquals(this, other);
    }

    @Override
    public int hashCode() {
        return AppUtils.hashCodeOfSet(this);
    }
}
