/*
 * Walks an IntHistory oldest first, reading each count by its index through get until the
 * history's current size is reached.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntHistoryIterator implements Iterator<Integer> {
    public final IntHistory history;
    public int index;

    public IntHistoryIterator(IntHistory history) {
        this.history = history;
    }

    @Override
    public final boolean hasNext() {
        // The size is read on each call, so counts added during iteration are also visited.
        return index < history.size();
    }

    @Override
    public final Integer next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return history.get(index++);
    }
}
