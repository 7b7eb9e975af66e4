package app.core;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterable2 implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Every call hands back the same shared empty iterator instead of allocating.
        return Collections.emptyIterator();
    }
}
