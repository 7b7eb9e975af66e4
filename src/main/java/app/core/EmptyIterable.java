/*
 * Raw Iterable that always iterates over nothing, via Collections.emptyIterator().
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterable implements Iterable {

    @Override
    public final Iterator iterator() {
        return Collections.emptyIterator();
    }

}
