/*
 * Abstract comparator base whose descending() wraps this instance in a ReversedComparator to
 * reverse its order.
 */
package app.core;

import java.util.Comparator;

public abstract class OrderedComparator implements Comparator {
    @Override
    public abstract int compare(Object left, Object right);

    public OrderedComparator descending() {
        return new ReversedComparator(this);
    }

}
