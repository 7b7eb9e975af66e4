/*
 * Exposes a wrapped Iterable under this type, and each iterator() call returns the source's own
 * iterator directly.
 */
package app.core;

import java.util.Iterator;

public final class WrappedIterable implements Iterable, Tag3 {
    public final Iterable source;

    @Override
    public final Iterator iterator() {
        return source.iterator();
    }

    public WrappedIterable(Iterable source) {
        this.source = source;
    }
}
