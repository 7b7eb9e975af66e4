/*
 * Fixed map entry that pairs a key with a List value and is Serializable. setValue always throws
 * UnsupportedOperationException, so the pair cannot change after construction.
 */
package app.core;

import java.io.Serializable;
import java.util.List;

public final class ListEntry extends AbstractMapEntry implements Serializable {
    public final Object key;
    public final Object value;

    public ListEntry(Object obj, List list) {
        this.key = obj;
        this.value = list;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
