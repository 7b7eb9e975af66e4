// Stand-in for Guava's Ordering as ExoPlayer's DefaultTrackSelector holds it, for the copy
// TrackCandidate: an order on format values, with descending() its reverse. Guava does the work.
package app.core;

import com.google.common.collect.Ordering;

import java.util.Comparator;

public final class Order extends Ordering<Integer> {
    private final Comparator<Integer> comparator;

    public Order(Comparator<Integer> comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return comparator.compare(a, b);
    }

    public Order descending() {
        return new Order(reverse());
    }
}
