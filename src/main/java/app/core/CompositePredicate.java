package app.core;

import java.util.List;

/**
 * Passes an element only when every component passes it, asked in list order and stopping at the
 * first that fails. AppUtils.filterSortedSet joins a filtered set's predicate with a new one this
 * way instead of nesting filtered views.
 */
public final class CompositePredicate implements FilterPredicate {
    public final List components;

    public CompositePredicate(List components) {
        this.components = components;
    }

    @Override
    public boolean apply(Object input) {
        for (Object component : components) {
            if (!((FilterPredicate) component).apply(input)) {
                return false;
            }
        }
        return true;
    }
}
