package app.core;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only view of a list of strings; items is the list it views.
 */
public final class ListHolder extends AbstractList {
    public final List items;

    public ListHolder(List items) {
        this.items = items;
    }

    @Override
    public final Object get(int index) {
        return items.get(index);
    }

    @Override
    public final int size() {
        return items.size();
    }
}
