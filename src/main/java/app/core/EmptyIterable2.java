package app.core;

import java.util.Iterator;

public final class EmptyIterable2 implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Every call hands back the same shared EmptyIterator.INSTANCE instead of allocating.
        return EmptyIterator.INSTANCE;
    }
}
