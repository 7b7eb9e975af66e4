/*
 * Walks a list by index in both directions from a start position, for reading only. The cursor
 * sits between elements: next reads the element at the cursor, previous reads the one just before
 * it, and every method that would change the list throws.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only list iterator over a list, by index, starting at a given position.
 */
public final class ListIteratorImpl implements ListIterator {
    private final List list;
    private int cursor;

    public ListIteratorImpl(List list, int position) {
        // The position may equal the size. For a list of 3, position 3 is valid and starts at the
        // end, where hasNext is false.
        if (position < 0 || position > list.size()) {
            throw new IndexOutOfBoundsException("index (" + position + ") must be between 0 and size (" + list.size() + ")");
        }
        this.list = list;
        this.cursor = position;
    }

    @Override
    public final boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment reads at the cursor, then moves past it. With cursor 0, next returns item
        // 0 and leaves the cursor at 1.
        return list.get(cursor++);
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement steps back first. From cursor 1, previous returns item 0 and leaves the
        // cursor at 0, so a following next returns that same item again.
        return list.get(--cursor);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
