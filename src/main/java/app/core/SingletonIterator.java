/*
 * Yields its one element, null included, on the first next call; after that hasNext is false and
 * next throws NoSuchElementException.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * Gives one element, once.
 */
public final class SingletonIterator extends UnmodifiableIterator {
    private final Object element;
    /**
     * Set by the first next call and never cleared, so the iterator cannot start over.
     */
    private boolean done;

    public SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !done;
    }

    @Override
    public final Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return element;
    }
}
