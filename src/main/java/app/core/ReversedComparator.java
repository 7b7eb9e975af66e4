package app.core;

/**
 * An ordering turned around: what the forward one puts first comes last.
 */
public final class ReversedComparator extends OrderedComparator {
    public final OrderedComparator forward;

    public ReversedComparator(OrderedComparator forward) {
        this.forward = forward;
    }

    @Override
    public final int compare(Object left, Object right) {
        return forward.compare(right, left);
    }

    @Override
    public final OrderedComparator descending() {
        return forward;
    }
}
