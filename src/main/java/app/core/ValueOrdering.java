package app.core;

import java.util.Comparator;

/** Orders values by their natural order, nulls first. */
public final class ValueOrdering implements Comparator<Object> {
    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return ((Comparable<Object>) a).compareTo(b);
    }
}
